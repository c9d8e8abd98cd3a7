/*
 * Declares an empty public class with no fields or methods.
 */
package com.velmenix;

public class notice {}
