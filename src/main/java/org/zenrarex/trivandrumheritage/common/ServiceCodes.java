/*
 * Integer result codes: zero means success, and 2001–2003 report email input problems.
 */
package org.zenrarex.trivandrumheritage.common;

public class ServiceCodes {
    public static final int SUCCESS = 0;
    public static final int EMAIL_EMPTY = 2001;
    public static final int EMAIL_NOT_REGISTERED = 2002;
    public static final int EMAIL_ID_INVALID = 2003;
}
