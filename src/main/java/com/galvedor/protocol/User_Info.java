/*
 * Holds a user's SN, ID and name, each of which makeXML writes into the user_info element.
 */
package com.galvedor.protocol;

public class User_Info
{

    private String userSN;

    private String userID;
 
    private String userName;

    public User_Info()
    {
        userSN = "";
        userID = "";
        userName = "";
    }

    /**
     * Sets only the SN, leaving userID and userName null, unlike the default constructor.
     */
    public User_Info(String inuserSN)
    {
        userSN = inuserSN;
    }

    public void setUserSN(String inuserSN)
    {
        userSN = inuserSN;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserSN()
    {
        return userSN;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        // left-pad the ID with zeros to at least five characters
        int nLength = userID.length();
        // For "42", nLength is 2 and the loop runs for i = 2, 3, 4, prepending "0" each time to
        // give "00042"; IDs of five or more characters pass unchanged, and a null ID throws
        // NullPointerException at length().
        if(nLength<5)
        {
            for(int i=nLength;i<5;i++)
                userID = 0+userID;
        }
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    
}
