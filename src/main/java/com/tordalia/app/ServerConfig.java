/*
 * Holds fixed server address rows keyed by environment type and returns one entry per call. Each
 * row is a 10-slot array. Slots 0 to 4 hold service addresses and slot 5 the chat host. Slots 6
 * and 7 are read by MyApplication as imUsername and appKey, and slots 8 and 9 are null. Loading
 * the class also switches on OxygenConfig and ClientConfig through the static block.
 */
package com.tordalia.app;

import com.tordalia.oxygen.config.OxygenConfig;

import java.util.HashMap;
import java.util.Map;

public class ServerConfig {

    /**
     * Throws NullPointerException for a type with no row and ArrayIndexOutOfBoundsException for an
     * index outside 0 to 9. Slots 8 and 9 return null. The int type is boxed so it matches the
     * Integer keys.
     */
    public static String getEntry(int type, int index) {
        String[] serverInfo = servers.get(type);
        return serverInfo[index];
    }

    /**
     * Must stay declared above the static block, because static initialisers run in textual order
     * and the block writes into this map.
     */
    public static Map<Integer, String[]> servers = new HashMap<Integer, String[]>();

    public static final Integer TYPE_DEV = 0;
    public static final Integer TYPE_TEST = 1;
    public static final Integer TYPE_PROD = 2;

    static {
        OxygenConfig.enabled = true;
        com.tordalia.client.data.ClientConfig.enabled = true;

    	String[] prodServer = {
            "http://service.example:19080/saasapi", //0
            "http://203.0.113.35:7999/peccancy/city",//1
            "http://203.0.113.35:7999/peccancy/version",//2
            "http://chat.example:38080/XMPPWebService/XMPPWebService",//3
            "http://chat.example:38080/XMPPWebService/OfflineFileService",//4
            "chat.example", //5
            "dinaim", "CheXingZhe", //6 7
            null, null, //8 9
        };
        servers.put(TYPE_PROD, prodServer);
        
        String[] testServer = {
                "http://203.0.113.61:19080/saasapi", //0
                "http://203.0.113.61:7999/peccancy/city",//1
                "http://203.0.113.61:7999/peccancy/version", //2
                "http://203.0.113.50:8080/XMPPWebService/XMPPWebService", //3
                "http://203.0.113.50:8080/XMPPWebService/OfflineFileService", //4
                "203.0.113.50", //5
                "dinaim", "CheXingZhe", //6 7
                null, null, //8 9
            };
        servers.put(TYPE_TEST, testServer);
        
        String[] devServer = {
                "http://devserver.example:15880/saasapi", //0
                "http://203.0.113.35:7999/peccancy/city",//1
                "http://203.0.113.35:7999/peccancy/version",//2
                "http://203.0.113.23:8080/XMPPWebService/XMPPWebService", //3
                "http://203.0.113.23:8080/XMPPWebService/OfflineFileService", //4
                "203.0.113.23", //5
                "mysqltest", "CheXingZhe", //6, 7
                null, null, //8 9
            };
        servers.put(TYPE_DEV, devServer);
    }

    public static int pageSize = 20;
    public static String chatsAuthority = "com.apai.xfinder4personal.jiashihuoban.professional.provider.Chats";
    public static String rosterAuthority = "com.apai.xfinder4personal.jiashihuoban.professional.provider.Roster";
}
