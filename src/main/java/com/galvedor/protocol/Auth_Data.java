/*
 * Gathers the values of one request: a type ID, user, resource and group sub-objects, an
 * application system ID, and three state or session ID strings. rtByteData hands this object to
 * XMLMan.makeXML, which reads every field through the getters here, then turns the resulting tree
 * into GBK bytes. Sub-objects are held as plain references, so changes made to them after they are
 * set show up in the next rtByteData call.
 */
package com.galvedor.protocol;

import com.galvedor.xml.XMLMan;

public class Auth_Data
{

private String authTypeID;

private User_Info user_info;

private RC_Info rc_info;

private Group_Info group_info;

private String appSysID;

private String szUserStateId;

private String szResStateId;

private String szSessionId;

    /**
     * Every string starts empty and every sub-object is created, so makeXML, which calls getters
     * on the sub-objects without null checks, can run on a default instance.
     */
    public Auth_Data()
    {
        authTypeID = "";
        user_info = new User_Info();
        rc_info = new RC_Info();
        group_info = new Group_Info();
        appSysID = "";
        
        szUserStateId = "";
        szResStateId = "";
        szSessionId = "";
    }

    /**
     * Keeps the given references as they are; a null sub-object here makes makeXML throw
     * NullPointerException when it dereferences it.
     */
    public Auth_Data(String inauthTypeID, User_Info inuser_info, RC_Info inrc_info, Group_Info ingroup_info, String inappSysID, String userstateid,String rescstateid,String sessionid)
    {
        authTypeID = inauthTypeID;
        user_info = inuser_info;
        rc_info = inrc_info;
        group_info = ingroup_info;
        appSysID = inappSysID;
        
        szUserStateId = userstateid;
        szResStateId = rescstateid;
        szSessionId = sessionid;
   }

    /**
     * Builds the XML, echoes it to standard output, then encodes it in GBK, the encoding its
     * declaration names.
     */
    public byte[] rtByteData()throws Exception
    {
        String dataStr = XMLMan.writeToString(XMLMan.makeXML(this));
        System.out.println("----------------");
        System.out.println(dataStr);
        System.out.println("----------------");
        // Throws UnsupportedEncodingException, covered by the declared Exception, if the runtime
        // lacks GBK.
        return dataStr.getBytes("GBK");
    }

    public void setAuthTypeID(String inid)
    {
        authTypeID = inid;
    }

    public void setUser_info(User_Info inuser)
    {
        user_info = inuser;
    }

    public void setRc_info(RC_Info inrc)
    {
        rc_info = inrc;
    }

    public void setGroup_info(Group_Info ingroup_info)
    {
        group_info = ingroup_info;
    }

    public void setAppSysID(String inapp)
    {
        appSysID = inapp;
    }

    public String getAuthTypeID()
    {
        return authTypeID;
    }

    public User_Info getUser_Info()
    {
        return user_info;
    }

    public RC_Info getRc_info()
    {
        return rc_info;
    }

    public Group_Info getGroup_info()
    {
        return group_info;
    }

    public String getAppSysID()
    {
        return appSysID;
    }

    public String getSzUserStateId() {
        return szUserStateId;
    }

    public void setSzUserStateId(String szUserStateId) {
        this.szUserStateId = szUserStateId;
    }

    public String getSzResStateId() {
        return szResStateId;
    }

    public void setSzResStateId(String szResStateId) {
        this.szResStateId = szResStateId;
    }

    public String getSzSessionId() {
        return szSessionId;
    }

    public void setSzSessionId(String szSessionId) {
        this.szSessionId = szSessionId;
    }
}
