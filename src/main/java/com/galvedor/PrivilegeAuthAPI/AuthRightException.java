/*
 * Checked exception carrying a message string and an error code string, set through the
 * two-argument constructor or the setters; both stay null when the no-argument constructor is used
 * and nothing sets them.
 */
package com.galvedor.PrivilegeAuthAPI;

public class AuthRightException extends Exception
{
    private static final long serialVersionUID = 1L;
    private String errMSG = null;
    private String errcode = null;

    public AuthRightException()
    {
    }

    public AuthRightException(String ierrMSG, String ierrcode)
    {
        errMSG = ierrMSG;
        errcode = ierrcode;
    }

    public String getErrMSG()
    {
        return errMSG;
    }

    public String getErrCode()
    {
        return errcode;
    }

    public void setErrMSG(String ierrmsg)
    {
        this.errMSG = ierrmsg;
    }

    public void setErrCode(String ierrcode)
    {
        this.errcode = ierrcode;
    }

    public static void main(String[] args) {}
}
