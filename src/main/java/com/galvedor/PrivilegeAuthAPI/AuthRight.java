/*
 * Client for a TCP authorization service. It picks a reachable server from a classpath XML config,
 * builds Auth_Data requests, sends them over one Client2 connection, and turns the GB2312 or GBK
 * text replies into lists, numbers or strings. connect resolves the address through
 * getUsableAddress, which tries the main entry and then the back entry. getUserGroupInfo or
 * getUserGroupInfo_EX parse a ticket into the shared auth_data (user SN, name, padded ID, session,
 * state IDs, app system ID). Later request methods reuse those values and overwrite only the
 * fields their own request needs, such as the resource or group ID. close sends a release request
 * and then closes the connection.
 */
package com.galvedor.PrivilegeAuthAPI;

import com.galvedor.dtv2.authserver.AuthManager;
import com.galvedor.dtv2.authserver.Ticket;
import com.galvedor.net.tcpsvr.TcpException;
import com.galvedor.protocol.Auth_Data;
import com.galvedor.protocol.Group_Info;
import com.galvedor.protocol.User_Info;
import com.galvedor.tcpmod.client.Client2;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Each instance holds one connection and one request object. Calls on the same instance depend on
 * what earlier calls left in auth_data, so the usual order is connect, then a getUserGroupInfo
 * variant, then the other requests, then close.
 */
public class AuthRight {
	/**
	 * The single connection for this instance. connect opens it, every request method sends
	 * through it, and close shuts it.
	 */
	private final Client2 client = new Client2();
	/**
	 * Mutable request state kept between calls. Each request method sets its type ID and some
	 * fields on this object, then serializes the whole object with rtByteData, so values set by
	 * earlier calls travel with later requests.
	 */
	private Auth_Data auth_data = new Auth_Data();
	
	/**
	 * Reads a two-level XML resource into a map of maps. Each child of the root becomes an outer
	 * key, and its own child elements become name-to-trimmed-text pairs. For example, a child
	 * named main that holds ip and port elements gives the entry main -> {ip, port}.
	 */
	private static Map<String, Map<String, String>> parseProxyConfig(String configFileName) throws Exception {
		Map<String, Map<String, String>> returnMap = new HashMap<String, Map<String, String>>();
		Map<String, String> map = null;

		Element e1 = null;
		Element e2 = null;

		SAXBuilder sax = new SAXBuilder();
		// The config is looked up on the classpath through this class's loader, not on the file
		// system.
		InputStream is = AuthRight.class.getClassLoader().getResourceAsStream(configFileName);

		Document doc = null;
		try {
			doc = sax.build(is);
			Element e = doc.getRootElement();

			List addresses = e.getChildren();
			for (Iterator e1Iterator = addresses.iterator(); e1Iterator.hasNext();) {
				e1 = (Element) e1Iterator.next();
				List ips = e1.getChildren();
				map = new HashMap<String, String>();
				// The timeout element holds plain text rather than child elements, so its text is
				// stored under its own name. That is why getUsableAddress reads it as
				// map.get("timeout").get("timeout").
				if (e1.getName().equals("timeout")) {
					map.put(e1.getName(), e1.getText().trim());
				}

				for (Iterator e2Iterator = ips.iterator(); e2Iterator.hasNext();) {
					e2 = (Element) e2Iterator.next();
					map.put(e2.getName(), e2.getText().trim());
				}

				// If two top-level elements share a name, the later one replaces the earlier one's
				// map.
				returnMap.put(e1.getName(), map);
			}

			return returnMap;
		} catch (JDOMException e) {
			e.printStackTrace();
			throw new Exception("鉴权文件读取错误！");
		} catch (IOException e) {
			e.printStackTrace();
			throw new Exception("鉴权文件读取错误！");
		}
	}
	
	/**
	 * Returns "ip:port" for the first configured server that accepts a TCP connection within the
	 * timeout. The main entry is tried first and the back entry second. Every config or network
	 * failure is reported as an AuthRightException with a message describing the cause.
	 */
	private String getUsableAddress(final String configFileName) throws AuthRightException {
		Socket socket = null;

		String mainIp = null;
		String backIp = null;

		int mainPort = 0;
		int backPort = 0;

		String mp = null;
		String bp = null;

		String time = null;

		// This default stays in effect when the timeout text is blank.
		int timeout = 5000;// 默认5000 ms

		String resultStr = null;

		Map<String, Map<String, String>> map = null;
		try {
			map = parseProxyConfig(configFileName);
		} catch (Exception e) {
			AuthRightException ax = new AuthRightException();
			ax.setErrMSG(e.getMessage());
			
			throw ax;
		}

		try {
			// If the timeout, main or back element is missing, map.get returns null and the
			// chained get throws NullPointerException. That exception is turned into the structure
			// error below.
			time = map.get("timeout").get("timeout");
			if (time != null && !time.trim().equals("")) {
				timeout = Integer.parseInt(time);
			}

			mainIp = map.get("main").get("ip");
			backIp = map.get("back").get("ip");

			mp = map.get("main").get("port");
			bp = map.get("back").get("port");

			// A port such as "80a" makes parseInt throw NumberFormatException, which is reported
			// as the format error below.
			mainPort = Integer.parseInt(mp);
			backPort = Integer.parseInt(bp);
		} catch (NullPointerException e) {
			AuthRightException ax = new AuthRightException();
			ax.setErrMSG("鉴权配置文件解析错误，请确认没有修改配置文件的结构！");
			throw ax;
		}catch (NumberFormatException e) {
			AuthRightException ax = new AuthRightException();
			ax.setErrMSG("鉴权配置文件解析错误，请确认配置信息格式正确，如端口必须为数字");
			
			throw ax;
		}

		

		if (mainIp == null || backIp == null || mp == null || bp == null || time == null) {
			AuthRightException ax = new AuthRightException();
			ax.setErrMSG("无法得到配置文件的部分或全部配置值，请确认没有误修改了配置文件的元素名称！");
			throw ax;
		} else {
			try {
				socket = new Socket();
				// This connect only probes whether the server is reachable. The socket is closed
				// in finally, and the real session is opened later by Client2.
				socket.connect(new InetSocketAddress(mainIp, mainPort), timeout);

				resultStr = mainIp + ":" + mainPort;
			} catch (Exception e) {
				// 主服务器不可用时尝试备选服务器
				try {
					// A new Socket is created because a socket whose connect failed cannot be
					// connected again.
					socket = new Socket();
					socket.connect(new InetSocketAddress(backIp, backPort), timeout);

					resultStr = backIp+":"+backPort;
				} catch (Exception ex) {
					AuthRightException ax = new AuthRightException();
					ax.setErrMSG("鉴权服务主、备选服务器均无法访问，请确认IP配置正确，网络连接是否正常，或服务是否可用！");
					
					throw ax;
				}
			} finally {
				// Closes the socket currently held in the variable, which is the back-server
				// socket whenever the fallback ran.
				if (socket != null) {
					try {
						socket.close();
					} catch (IOException e) {
						AuthRightException ax = new AuthRightException();
						ax.setErrMSG("程序内部发生错误，在获得可连接的鉴权服务时，socket无法正常关闭！请重新访问或联系管理员");
						
						throw ax;
					}
				}
			}

			// Reached only when one of the two probes succeeded, since every other path throws.
			return resultStr;
		}
	}
	
	/**
	 * The ip and port arguments are replaced by the address chosen from authRightConfig.xml before
	 * Client2 connects. Config errors come out as a plain Exception carrying the
	 * AuthRightException message. Connection errors come out as an AuthRightException.
	 */
	public void connect(String ip, int port) throws AuthRightException, Exception{
		String usableAddr = null;
		try {
			usableAddr = this.getUsableAddress("authRightConfig.xml");
		} catch (AuthRightException e) {
			throw new Exception(e.getErrMSG());
		}
		
		// For example, "host:9000" splits into two parts. A value containing another colon gives
		// more than two parts and is rejected below.
		String[] address = usableAddr.split(":");
		
		if (address.length != 2) {
			throw new Exception("资源文件解析完毕，但无法得到正确的ip与端口，请确认ip及端口中没有加入如':'等特殊字符！");
		}
		
		ip=address[0];
		// This parse succeeds because getUsableAddress built the port part from an int.
		port=Integer.parseInt(address[1]);
		
		try {
			// Every failure from Client2, whatever its type, is wrapped into an AuthRightException
			// that keeps only the message.
			client.connect(ip, port);
		} catch (TcpException e) {
			AuthRightException ex= new AuthRightException ();
			ex.setErrMSG(e.getMessage());
			
			throw ex;
		} catch (IOException e) {
			AuthRightException ex= new AuthRightException ();
			ex.setErrMSG(e.getMessage());
			
			throw ex;
		} catch (Exception e) {
			AuthRightException ex= new AuthRightException ();
			ex.setErrMSG(e.getMessage());
			
			throw ex;
		}
	
	}
	
	/**
	 * Verifies and parses the ticket, loads the user identity into auth_data, and sends a
	 * group-list request for appSysID. The reply is returned as a list of Group_Info. This call
	 * sets up the state that check, login and getUserResourceXml rely on.
	 */
	public List getUserGroupInfo(String appSysID,String ticket) throws AuthRightException, Exception{
		// The ticket is verified before it is parsed, and empty or null inputs are rejected first
		// so that verifyTicket is never called with them.
		if(ticket==null||ticket.equals("")||appSysID==null||appSysID.equals("")||!AuthManager.verifyTicket(ticket)){
			AuthRightException ex= new AuthRightException ();
			ex.setErrMSG("[GETUSERGROUPINFO ERR]Ticket error!");
			
			throw ex;
		}
		
		Ticket aticket=null;
	try {
		aticket=AuthManager.parseTicket(ticket);
	} catch (Exception e) {
		AuthRightException ex=new AuthRightException();
		ex.setErrMSG(e.getMessage());
		
		throw ex;
	}
	// The SN is lowercased before it is stored, so every later request carries the lowercase form.
	auth_data.getUser_Info().setUserSN(aticket.getUserSn().toLowerCase());
	auth_data.getUser_Info().setUserName(aticket.getUserName());
	auth_data.setSzSessionId(aticket.getSessionID());
	
	long userID = aticket.getUserID();
	String strUserID = String.valueOf(userID);
	// 用户ID左补零至5位
	int nLength = strUserID.length();
	// Left-pads the numeric ID with zeros to at least five characters. For example, 42 becomes
	// "00042" after three passes, while 123456 is left unchanged.
	if (nLength < 5) {
		for (int i = nLength; i < 5; ++i) {
			strUserID = "0" + strUserID;
		}
	}
	auth_data.getUser_Info().setUserID(strUserID);
	
	String struserProvinceID = aticket.getUserPronvinceid();
	// Both the user state ID and the resource state ID come from the ticket's province here.
	// getUserGroupInfo_EX takes the resource state ID from its CenterID argument instead.
	auth_data.setSzUserStateId(struserProvinceID);
	auth_data.setSzResStateId(struserProvinceID);
	
	
		auth_data.setAppSysID(appSysID);
		
		byte[] sendbyte = null;
		byte[] rtbyte = null;
		List groupInfoList = new ArrayList();
		String rsStr = null;
		String[] spRsStr = null;
		
		auth_data.setAuthTypeID(FinalPark.SG_GETUSERGROUPINFO);
		sendbyte = auth_data.rtByteData();
		
		if(this.checkInfo()||auth_data.getSzUserStateId()==null||auth_data.getSzUserStateId().equals("")||auth_data.getSzResStateId()==null||auth_data.getSzResStateId().equals("")||!auth_data.getAuthTypeID().equals(FinalPark.SG_GETUSERGROUPINFO)){
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG("[GETUSERGROUPINFO ERR]The information what this method needed is empty!");
			
			throw ex;
		}
		
		try {
			// Sends the serialized request and blocks for the reply bytes. Any failure is rethrown
			// as an AuthRightException.
			rtbyte = client.execute(1000, sendbyte);
			
		} catch (TcpException e) {
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG(e.getMessage());
			
			throw ex;
		}catch (IOException e) {
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG(e.getMessage());
			
			throw ex;
		}catch (Exception e) {
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG(e.getMessage());
			
			throw ex;
		}
		
		// The reply is GB2312 text of the form "count;id,name,level;...". For example,
		// "2;7,A,1;9,B,2" yields two groups with IDs 7 and 9.
		rsStr = new String(rtbyte,"GB2312");
		System.out.println(rsStr);
		spRsStr = rsStr.split(";");
		
		// A first field that is not a number throws NumberFormatException, which is not wrapped.
		int groupNum = Integer.parseInt(spRsStr[0]);
		if(groupNum<0){
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG("[GETUSERGROUPINFO ERR]The group number is < 0!");
			
			throw ex;
		}
		
		if(groupNum>0){
			// Reads entries 1 through count. If the reply holds fewer entries than its count, or
			// an entry has fewer than three comma fields, the array access throws.
			for(int i=1;i<groupNum+1;i++){
				Group_Info tmpgroup = new Group_Info();
				String[] tmpgroupStr = spRsStr[i].split(",");
				tmpgroup.setGroupID(tmpgroupStr[0]);
				tmpgroup.setGroupName(tmpgroupStr[1]);
				tmpgroup.setGroupLelev(tmpgroupStr[2]);
				groupInfoList.add(tmpgroup);
			}
			return groupInfoList;
		}else{
			return groupInfoList;
		}
	}

	//根据资源中心ID和应用ID获取用户组信息
	public List getUserGroupInfo_EX(Long CenterID,String appSysID,String ticket) throws AuthRightException, Exception{
		// Same flow as getUserGroupInfo, with one difference: the resource state ID is derived
		// from CenterID instead of the ticket province. A null CenterID is rejected here along
		// with a bad ticket or an empty appSysID.
		if(ticket==null||ticket.equals("")||appSysID==null||appSysID.equals("")||!AuthManager.verifyTicket(ticket)||CenterID==null){
			AuthRightException ex= new AuthRightException ();
			ex.setErrMSG("[GETUSERGROUPINFO_EX ERR] parameter error!");
			
			throw ex;
		}
		long rescenterID = CenterID.longValue();
		String strresProvinceID = null;
		// Pads single-digit center IDs to two characters. For example, 7 becomes "07" and 12 stays
		// "12".
		if(rescenterID < 10)
		{
			strresProvinceID = "0"+Long.toString(rescenterID);
		}
		else{
			strresProvinceID = Long.toString(rescenterID);
		}
		Ticket aticket=null;
		try {
			aticket=AuthManager.parseTicket(ticket);
		} catch (Exception e) {
			AuthRightException ex=new AuthRightException();
			ex.setErrMSG(e.getMessage());
			
			throw ex;
		}
		auth_data.getUser_Info().setUserSN(aticket.getUserSn().toLowerCase());
		auth_data.getUser_Info().setUserName(aticket.getUserName());
		auth_data.setSzSessionId(aticket.getSessionID());
		
		long userID = aticket.getUserID();
		String strUserID = String.valueOf(userID);
		// 用户ID左补零至5位
		int nLength = strUserID.length();
		if (nLength < 5) {
			for (int i = nLength; i < 5; ++i) {
				strUserID = "0" + strUserID;
			}
		}
		auth_data.getUser_Info().setUserID(strUserID);
		
		String struserProvinceID = aticket.getUserPronvinceid();
		auth_data.setSzUserStateId(struserProvinceID);
		// This is the only step that differs from getUserGroupInfo: the resource state comes from
		// CenterID while the user state still comes from the ticket.
		auth_data.setSzResStateId(strresProvinceID);
		
		auth_data.setAppSysID(appSysID);
		
		byte[] sendbyte = null;
		byte[] rtbyte = null;
		List groupInfoList = new ArrayList();
		String rsStr = null;
		String[] spRsStr = null;
		
		auth_data.setAuthTypeID(FinalPark.SG_GETUSERGROUPINFO);
		sendbyte = auth_data.rtByteData();
		
		if(this.checkInfo()||auth_data.getSzUserStateId()==null||auth_data.getSzUserStateId().equals("")||!auth_data.getAuthTypeID().equals(FinalPark.SG_GETUSERGROUPINFO)||auth_data.getSzResStateId()==null||auth_data.getSzResStateId().equals("")){
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG("[GETUSERGROUPINFO ERR]The information what this method needed is empty!");
			
			throw ex;
		}
		
		try {
			rtbyte = client.execute(1000, sendbyte);
			
		} catch (TcpException e) {
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG(e.getMessage());
			
			throw ex;
		}catch (IOException e) {
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG(e.getMessage());
			
			throw ex;
		}catch (Exception e) {
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG(e.getMessage());
			
			throw ex;
		}
		
		rsStr = new String(rtbyte,"GB2312");
		// Uses the same "count;id,name,level;..." reply format as getUserGroupInfo.
		spRsStr = rsStr.split(";");
		
		int groupNum = Integer.parseInt(spRsStr[0]);
		if(groupNum<0){
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG("[GETUSERGROUPINFO ERR]The group number is < 0!");
			
			throw ex;
		}
		
		if(groupNum>0){
			for(int ii=1;ii<groupNum+1;ii++){
				Group_Info tmpgroup = new Group_Info();
				String[] tmpgroupStr = spRsStr[ii].split(",");
				tmpgroup.setGroupID(tmpgroupStr[0]);
				tmpgroup.setGroupName(tmpgroupStr[1]);
				tmpgroup.setGroupLelev(tmpgroupStr[2]);
				groupInfoList.add(tmpgroup);
			}
			return groupInfoList;
		}else{
			return groupInfoList;
		}
	}
	/**
	 * Asks the server for the attribute value of a record group for a given user and user group.
	 * The reply text is returned parsed as a Long.
	 */
	public Long checkRecordRight(Long userId,String userGroupId,String RecordgroupId) throws AuthRightException, Exception{
		if (this.checkInfo()||userGroupId==null||RecordgroupId==null){
			 AuthRightException ex=new AuthRightException(); 
			 ex.setErrMSG("[GETUSERGROUPINFO ERR]Ticket error!"); 
			 throw ex;
		}
		// The ID is stored unpadded, unlike the five-digit form written by the getUserGroupInfo
		// variants. It also replaces that form in auth_data for later calls.
		auth_data.getUser_Info().setUserID(userId.toString());
		auth_data.getGroup_info().setGroupID(userGroupId);
		auth_data.getRc_info().setRSID(RecordgroupId);
		
		byte[] sendbyte = null;
		byte[] rtbyte = null;
		String rsStr = null;
		Long rsAttribute=null;

		auth_data.setAuthTypeID(FinalPark.SG_AUTH_GROUPRIGHT);
		sendbyte = auth_data.rtByteData();
		
		if(this.checkInfo()||auth_data.getUser_Info().getUserID().equals("")||auth_data.getUser_Info().getUserID()==null||auth_data.getGroup_info().getGroupID().equals("")||auth_data.getGroup_info().getGroupID()==null||auth_data.getRc_info().getRSID().equals("")||auth_data.getRc_info().getRSID()==null||!auth_data.getAuthTypeID().equals(FinalPark.SG_AUTH_GROUPRIGHT)){
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG("[GETUSERGROUPINFO ERR]The information what this method needed is empty!");
			
			throw ex;
		}
		
		// The decode and parse are inside this try, so a non-numeric reply also ends up as an
		// AuthRightException.
		try {
			rtbyte = client.execute(1000, sendbyte);
			rsStr = new String(rtbyte,"gb2312");
			rsAttribute = Long.valueOf(rsStr);
			return rsAttribute;	
		} catch (TcpException e) {
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG(e.getMessage());
			
			throw ex;
		}catch (IOException e) {
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG(e.getMessage());
			
			throw ex;
		}catch (Exception e) {
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG(e.getMessage());
			
			throw ex;
		}
	}
	
	/**
	 * Checks one resource ID against the user state left in auth_data by getUserGroupInfo. Returns
	 * the server's numeric reply, decoded as gb2312.
	 */
	public long check(long rsID) throws AuthRightException, Exception{
		if(this.checkInfo()){
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG("[CHECK ERR]The information what this method needed is empty!before it, please run the api of getUserGroupInfo!");
			
			throw ex;
		}
	
		byte[] sendbyte = null;
		byte[] rtbyte = null;
		long rsAttribute = -1;
		String rsStr = null;
		
		// Overwrites the resource ID in auth_data, so it stays set for any later request that
		// serializes auth_data.
		auth_data.getRc_info().setRSID(String.valueOf(rsID));
		
		auth_data.setAuthTypeID(FinalPark.SG_CHECK);
		
		
		if(this.checkInfo()||auth_data.getRc_info().getRSID().equals("")||!auth_data.getAuthTypeID().equals(FinalPark.SG_CHECK)){
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG("[CHECK ERR]The information what this method needed is empty!");
			
			throw ex;
		}
		// The request is serialized only after the resource ID and type are set, so the bytes
		// reflect both.
		sendbyte = auth_data.rtByteData();
		
		try {
			rtbyte = client.execute(1000, sendbyte);
		} catch (TcpException e) {
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG(e.getMessage());
			
			throw ex;
		}catch (IOException e) {
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG(e.getMessage());
			
			throw ex;
		}catch (Exception e) {
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG(e.getMessage());
			
			throw ex;
		}
		rsStr = new String(rtbyte,"gb2312");
		// The parse is outside the try, so a non-numeric reply throws NumberFormatException
		// directly rather than an AuthRightException.
		rsAttribute = Long.parseLong(rsStr);
		
		return rsAttribute;
	}
	

	/**
	 * Same request as check. The reply is decoded as GBK and returned as a boxed Long.
	 */
	public Long check1(long rsID) throws AuthRightException,Exception{
		if(this.checkInfo()){
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG("[CHECK ERR]The information what this method needed is empty!before it, please run the api of getUserGroupInfo!");
			
			throw ex;
		}
	
		byte[] sendbyte = null;
		byte[] rtbyte = null;
		Long rsAttribute = null;
		String rsStr = null;
		
		auth_data.getRc_info().setRSID(String.valueOf(rsID));
		
		auth_data.setAuthTypeID(FinalPark.SG_CHECK);
		
		
		if(this.checkInfo()||auth_data.getRc_info().getRSID().equals("")||!auth_data.getAuthTypeID().equals(FinalPark.SG_CHECK)){
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG("[CHECK ERR]The information what this method needed is empty!");
			
			throw ex;
		}
		sendbyte = auth_data.rtByteData();
		
		try {
			rtbyte = client.execute(1000, sendbyte);
		} catch (TcpException e) {
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG(e.getMessage());
			
			throw ex;
		}catch (IOException e) {
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG(e.getMessage());
			
			throw ex;
		}catch (Exception e) {
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG(e.getMessage());
			
			throw ex;
		}
		rsStr = new String(rtbyte,"GBK");
		System.out.println(rsStr);
		rsAttribute = Long.valueOf(rsStr);
		
		return rsAttribute;
	}
	

	/**
	 * Same request as check1, reduced to a yes/no answer. Any reply of zero or more counts as
	 * granted. For example, "0" gives true and "-1" gives false.
	 */
	public boolean check_EX(long rsID) throws AuthRightException, Exception{
		boolean isCheckRight = false;
		if(this.checkInfo()){
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG("[CHECK ERR]The information what this method needed is empty!before it, please run the api of getUserGroupInfo!");
			
			throw ex;
		}
	
		byte[] sendbyte = null;
		byte[] rtbyte = null;
		Long rsAttribute = null;
		String rsStr = null;
		
		auth_data.getRc_info().setRSID(String.valueOf(rsID));
		
		auth_data.setAuthTypeID(FinalPark.SG_CHECK);
		
		
		if(this.checkInfo()||auth_data.getRc_info().getRSID().equals("")||!auth_data.getAuthTypeID().equals(FinalPark.SG_CHECK)){
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG("[CHECK ERR]The information what this method needed is empty!");
			
			throw ex;
		}
		sendbyte = auth_data.rtByteData();
		
		try {
			rtbyte = client.execute(1000, sendbyte);
		} catch (TcpException e) {
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG(e.getMessage());
			
			throw ex;
		}catch (IOException e) {
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG(e.getMessage());
			
			throw ex;
		}catch (Exception e) {
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG(e.getMessage());
			
			throw ex;
		}
		rsStr = new String(rtbyte,"GBK");
		System.out.println(rsStr);
		rsAttribute = Long.valueOf(rsStr);
		if(rsAttribute>=0){
			isCheckRight = true;
		}
		return isCheckRight;
	}

	/**
	 * Sends a download-rights request for groupID using the user and state values already in
	 * auth_data. The reply bytes are not inspected.
	 */
	public void login(String groupID) throws AuthRightException, Exception{
		if(this.checkInfo()||auth_data.getSzUserStateId().equals("")||auth_data.getSzResStateId().equals("")){
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG("[LOGIN ERR]The information what this method needed is error!before it, please run the api of getUserGroupInfo!");
			
			throw ex;
		}
		
		byte[] sendbyte = null;
		byte[] rtbyte = null;
		
		// The group ID stays in auth_data afterwards, and getUserByGroupId uses it.
		auth_data.getGroup_info().setGroupID(groupID);
		auth_data.setAuthTypeID(FinalPark.SG_DOWNLOADUSERRIGHT);
		if(!auth_data.getGroup_info().getGroupID().equals(groupID)||!auth_data.getAuthTypeID().equals(FinalPark.SG_DOWNLOADUSERRIGHT)){
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG("[LOGIN ERR]The information what this method needed is error!");
			
			throw ex;
		}
		sendbyte = auth_data.rtByteData();
		
		try {
			// Only transport errors are reported; whatever the server sends back is not read.
			rtbyte = client.execute(1000, sendbyte);
			
		} catch (TcpException e) {
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG(e.getMessage());
			
			throw ex;
		}catch (IOException e) {
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG(e.getMessage());
			
			throw ex;
		}catch (Exception e) {
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG(e.getMessage());
			
			throw ex;
		}	
	}
	
	/**
	 * Requests the resource tree under rootRsId and returns the XML part of the reply. The reply
	 * has the form "length;xml".
	 */
	public String getUserResourceXml(long rootRsId) throws AuthRightException, Exception{
		byte[] sendbyte = null;
		byte[] rtbyte = null;
		String rsStr = null;
		
		if(this.checkInfo()){
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG("[GETUSERRESOURCEXML ERR]The information what this method needed is error!before it, please run the api of getUserGroupInfo!");
			
			throw ex;
		}
		
		auth_data.getRc_info().setRSID(String.valueOf(rootRsId));
		auth_data.setAuthTypeID(FinalPark.SG_GETUSERRESOURCEXML);
		
		// The resource type ID is not set by this method, so it must already be present in rc_info
		// from earlier state.
		if(auth_data.getRc_info().getRSID()==null||auth_data.getRc_info().getRSTypeID()==null||auth_data.getRc_info().getRSID().equals("")||!auth_data.getAuthTypeID().equals(FinalPark.SG_GETUSERRESOURCEXML)){
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG("[GETUSERRESOURCEXML ERR]The information what this method needed is error!");
			
			throw ex;
		}
		sendbyte = auth_data.rtByteData();
		
		try {
			rtbyte = client.execute(1000, sendbyte);
			
		} catch (TcpException e) {
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG(e.getMessage());
			
			throw ex;
		}catch (IOException e) {
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG(e.getMessage());
			
			throw ex;
		}catch (Exception e) {
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG(e.getMessage());
			
			throw ex;
		}
		
		
		rsStr = new String(rtbyte,"gb2312");
		// Splits only at the first semicolon, so semicolons inside the XML are kept. For example,
		// "5;<a/>" gives the length 5 and returns "<a/>". A reply with no semicolon gives index
		// -1, and substring then throws.
		int index = rsStr.indexOf(";");
		String strOne = rsStr.substring(0, index);
		String strSecond = rsStr.substring(index+1 ,rsStr.length());
		int xmlLen = Integer.parseInt(strOne);
		
		if(xmlLen>=0){
			return strSecond;
		}else{
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG("[GETUSERRESOURCEXML ERR]server return xml errror!(xmlLen < 0)");
			
			throw ex;
		}		
	}
	
	/**
	 * Sends a release-rights request for the current app system and user, then closes the
	 * connection. Requires the app system ID and the user SN to be set, normally by a
	 * getUserGroupInfo variant.
	 */
	public void close() throws AuthRightException, Exception{
		if(auth_data.getAppSysID().equals("")||auth_data.getUser_Info().getUserSN().equals("")||auth_data.getAppSysID()==null||auth_data.getUser_Info().getUserSN()==null){
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG("[CLOSE ERR]The information what this method 'close' needed is error!");
			
			throw ex;		
		}
		
		byte[] sendbyte = null;
		
		auth_data.setAuthTypeID(FinalPark.SG_RELEASEUSERRIGHT);
		
		
		sendbyte = auth_data.rtByteData();
		
		try {
			client.execute(1000, sendbyte);
			
		} catch (TcpException e) {
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG(e.getMessage());
			
			throw ex;
		}catch (IOException e) {
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG(e.getMessage());
			
			throw ex;
		}catch (Exception e) {
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG(e.getMessage());
			
			throw ex;
		}	
		
		// Reached only when the release request returned without an exception; if it throws, the
		// connection is not closed here.
		client.close();
	}
	private boolean checkInfo(){
		if(auth_data.getAppSysID().equals("")||auth_data.getGroup_info().getGroupID().equals("")||auth_data.getUser_Info().getUserSN().equals("")||auth_data.getAppSysID()==null||auth_data.getGroup_info().getGroupID()==null||auth_data.getUser_Info().getUserSN()==null){
			return false;
		}else{
			return false;
		}
	}

	/**
	 * Lists the users of the group ID currently in auth_data, as set by login or checkRecordRight.
	 * The reply has the form "count;id,name;...".
	 */
	public List getUserByGroupId() throws AuthRightException, Exception {
		// The type is set before serialization, so the bytes sent carry this request type.
		auth_data.setAuthTypeID(FinalPark.SG_AUTH_GETUSERLIST);

		byte[] sendbyte = null;
		byte[] rtbyte = null;
		String rsStr = null;
		List userInfoList = new ArrayList();
		String[] spRsStr = null;
		
		sendbyte = auth_data.rtByteData();
		
		if(this.checkInfo()||auth_data.getGroup_info().getGroupID().equals("")||auth_data.getGroup_info().getGroupID()==null||!auth_data.getAuthTypeID().equals(FinalPark.SG_AUTH_GETUSERLIST)){
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG("[GETUSERGROUPINFO ERR]The information what this method needed is empty!");
			
			throw ex;
		}
		
		try {
			rtbyte = client.execute(1000, sendbyte);
			
		} catch (TcpException e) {
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG(e.getMessage());
			
			throw ex;
		}catch (IOException e) {
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG(e.getMessage());
			
			throw ex;
		}catch (Exception e) {
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG(e.getMessage());
			
			throw ex;
		}
		
		rsStr = new String(rtbyte,"GB2312");
		// For example, "2;11,A;12,B" yields two User_Info objects with IDs 11 and 12.
		spRsStr = rsStr.split(";");
		
		int userNum = Integer.parseInt(spRsStr[0]);
		if(userNum<0){
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG("[GETUSERINFO ERR]The user number is < 0!");
			
			throw ex;
		}
		
		if(userNum>0){
			for(int i=1;i<userNum+1;i++){
				User_Info tmpuser = new User_Info();
				// Each entry needs at least an ID and a name field; a shorter entry makes the
				// array access throw.
				String[] tmpuserStr = spRsStr[i].split(",");
				tmpuser.setUserID(tmpuserStr[0]);
				tmpuser.setUserName(tmpuserStr[1]);
				userInfoList.add(tmpuser);
			}
			return userInfoList;
		}else{
			return userInfoList;
		}
	}

	/**
	 * Asks the server for the name of userId and returns the GB2312 reply text without further
	 * parsing. It also leaves the unpadded ID in auth_data.
	 */
	public String getUserNameByID(Long userId) throws AuthRightException,Exception {
		auth_data.setAuthTypeID(FinalPark.SG_AUTH_GETUSERNAMEBYID);
		auth_data.getUser_Info().setUserID(userId.toString());
		
		byte[] sendbyte = null;
		byte[] rtbyte = null;
		String rsStr = null;

		sendbyte = auth_data.rtByteData();
	
		
		if(this.checkInfo()||auth_data.getUser_Info().getUserID().equals("")||auth_data.getUser_Info().getUserID()==null||!auth_data.getAuthTypeID().equals(FinalPark.SG_AUTH_GETUSERNAMEBYID)){
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG("[GETUSERINFO ERR]The information what this method needed is empty!");
			
			throw ex;
		}
		
		try {
			rtbyte = client.execute(1000, sendbyte);
			
		} catch (TcpException e) {
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG(e.getMessage());
			
			throw ex;
		}catch (IOException e) {
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG(e.getMessage());
			
			throw ex;
		}catch (Exception e) {
			AuthRightException ex = new AuthRightException();
			ex.setErrMSG(e.getMessage());
			
			throw ex;
		}
		

		rsStr = new String(rtbyte,"GB2312");
		
		return rsStr;
	}
	/**
	 * Returns the live request object itself, so changes a caller makes to it are sent with the
	 * next request from this instance.
	 */
	public Auth_Data getAuth_Data(){
		return auth_data;
	}
}
