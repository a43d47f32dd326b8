package org.zenrarex.trivandrumheritage.utils;

/**
 * Declared as a field type by the list screens; they call nothing on it.
 */
public class NetworkUtil {
}
