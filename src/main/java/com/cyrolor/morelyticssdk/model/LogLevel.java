/*
 * Three logging levels, declared in the order ALL, DEBUG, NONE.
 */
package com.cyrolor.morelyticssdk.model;

public enum LogLevel
{
    ALL, DEBUG, NONE;
}
