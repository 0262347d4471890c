package com.cyrolor.framework.nnnetwork.network.utils;

/**
 * This class is a container for void values, primarily in parameterised types
 */
public class NNVoid {
}
