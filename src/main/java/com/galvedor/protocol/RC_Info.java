/*
 * Pairs a resource ID with a resource type ID; the default constructor sets both to empty strings,
 * and makeXML writes them as the rsid and rstypeid elements under rc_info.
 */
package com.galvedor.protocol;

public class RC_Info
{

    private String RSID;

    private String RSTypeID;

    public RC_Info()
    {
        RSID = "";
        RSTypeID = "";
    }

    public RC_Info(String inRSID, String inRSTypeID)
    {
        RSID = inRSID;
        RSTypeID = inRSTypeID;
    }

    public void setRSID(String inRSID)
    {
        RSID = inRSID;
    }

    public void setRSTypeID(String inRSTypeID)
    {
        RSTypeID = inRSTypeID;
    }

    public String getRSID()
    {
        return RSID;
    }

    public String getRSTypeID()
    {
        return RSTypeID;
    }
}
