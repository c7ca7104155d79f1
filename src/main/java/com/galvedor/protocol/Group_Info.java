/*
 * Holds a group ID, a name and a third string; of these, XMLMan.makeXML writes only the ID, as the
 * groupid element.
 */
package com.galvedor.protocol;

public class Group_Info
{

    private String groupID;

    private String groupName;
    /**
     * Neither constructor sets this, so it stays null until setGroupLelev is called.
     */
    private String groupLelev;

    public Group_Info()
    {
        groupID = "";
        groupName = "";
    }

    public Group_Info(String ingroupid, String ingroupname)
    {
        groupID = ingroupid;
        groupName = ingroupname;
    }

    public String getGroupID()
    {
        return groupID;
    }

    public String getGroupName()
    {
        return groupName;
    }

    public String getGroupLelev() {
        return groupLelev;
    }

    public void setGroupID(String ingroupid)
    {
        groupID = ingroupid;
    }

    public void setGroupName(String ingroupname)
    {
        groupName = ingroupname;
    }

    public void setGroupLelev(String groupLelev) {
        this.groupLelev = groupLelev;
    }
}
