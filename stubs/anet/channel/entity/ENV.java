// Stand-in for the maker's network environments (anet.channel.entity.ENV).
package anet.channel.entity;

public enum ENV {
    ONLINE,
    PREPARE,
    TEST
}
