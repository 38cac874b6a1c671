/*
 * Holds no fields or methods; the class body is empty.
 */
package com.alretor.utils;

public class LibVLCUtil
{
}
