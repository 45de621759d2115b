/* Stand-in of the channel SDK com.c3733.sdk (not the real SDK): just what HGameThirdSDKImpl calls. */
package com.c3733.sdk.params;

public class RoleInfo {
    public final String roleId;
    public final String roleName;
    public final String serverId;
    public final String serverName;
    public final int roleLevel;
    public final long time;

    public RoleInfo(String roleId, String roleName, String serverId, String serverName, int roleLevel, long time) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleLevel = roleLevel;
        this.time = time;
    }
}
