/*
 * Holds fixed constants: two integer sizes, 64 and 128, and a set of distinct three-digit string
 * codes, 111 through 118, each bound to an operation name.
 */
package com.galvedor.PrivilegeAuthAPI;

public final class FinalPark
{
    public static final int SYSID_LONG = 64;
    public static final int SN_LONG = 128;

    public static final String SG_CHECK = "111";

    public static final String SG_GETUSERGROUPINFO = "112";
    public static final String SG_DOWNLOADUSERRIGHT = "113";
    public static final String SG_GETUSERRESOURCEXML = "114";

    public static final String SG_RELEASEUSERRIGHT = "115";

    public static final String SG_AUTH_GROUPRIGHT = "116";

    public static final String SG_AUTH_GETUSERNAMEBYID = "117";
    public static final String SG_AUTH_GETUSERLIST = "118";
}
