/*
 * Single or multiple selection mode with an int code; parse maps 0 to SINGLE, 1 to MULTI, and any
 * other code, say 5, to SINGLE.
 */
package com.alretor.enums;

public enum SelectMode {

    /**单选模式*/
    SINGLE(0),
    /**多选模式*/
    MULTI(1);

    int typeCode;

    SelectMode(int typeCode){
        this.typeCode = typeCode;
    }

    public static SelectMode parse(int code){
        SelectMode type = SINGLE;
        switch (code){
            case 0:
                type = SINGLE;
                break;
            case 1:
                type = MULTI;
                break;
            default:
                type = SINGLE;
                break;
        }
        return type;
    }

    public int getTypeCode() {
        return typeCode;
    }

    /**
     * Returns the constant's Java name, for example MULTI.
     */
    public String getName() {
        return this.name();
    }


}
