/*
 * Event carrying a package id with the success flag; the one-argument constructor leaves packageId
 * null.
 */
package unnamed;

/**
 * 处理物流包裹Id通知的事件
 */
public class PackageIdEvent extends BaseEvent{

    public String packageId;

    public PackageIdEvent(boolean success,String packageId){
        super(success);
        this.packageId = packageId;
    }

    public PackageIdEvent(boolean success){
        super(success);
    }
}
