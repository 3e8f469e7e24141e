// Stand-in for the maker's network SDK (anetwork.channel.entity.ConnTypeEnum): the two channels a
// request goes over, measured apart.
package anetwork.channel.entity;

public enum ConnTypeEnum {
    HTTP, SPDY
}
