/*
 * Declares an empty class with no fields or methods.
 */
package com.alretor.entity;

public class PostEntity {
}
