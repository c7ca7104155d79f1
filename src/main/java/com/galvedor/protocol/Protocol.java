/*
 * Wraps one Auth_Data, either a fresh default instance or the one given, reachable through a
 * getter and setter; the given reference is kept without copying.
 */
package com.galvedor.protocol;

public class Protocol
{
    private Auth_Data auth_data;

    public Protocol()
    {
        auth_data = new Auth_Data();
    }

    public Protocol(Auth_Data inauth_data)
    {
        auth_data = inauth_data;
    }

    public byte[] rtByteData()
    {
        return null;
    }

    public Auth_Data getAuth_data()
    {
        return auth_data;
    }

    public void setAuth_data(Auth_Data inauth_data)
    {
        auth_data = inauth_data;
    }

    public static void main(String[] args){}
}
