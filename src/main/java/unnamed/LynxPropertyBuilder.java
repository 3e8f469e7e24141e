/*
 * Holds one shared set of current properties that the filters compare against buckets. Each with
 * method writes one field into the static property object and returns the single instance, so
 * calls can be chained. Values persist until overwritten.
 */
package unnamed;

import com.milavan.wireless.lynx.entity.CurrentPropertyEntity;

public class LynxPropertyBuilder {
	
	private static final LynxPropertyBuilder instance = new LynxPropertyBuilder();
	
	/**
	 * Static, so every caller reads and writes the same property object.
	 */
	private static CurrentPropertyEntity property = new CurrentPropertyEntity();
	
	private LynxPropertyBuilder(){
		
	}
	
	public static LynxPropertyBuilder getInstance(){
		return instance;
	}
	
	public CurrentPropertyEntity getProperty(){
		return property;
	}
	
	public LynxPropertyBuilder withCity(String city){
		property.city = city;
		return instance;
	}
	
	public LynxPropertyBuilder withUserId(String userId){
		property.userId = userId;
		return instance;
	}
	
	public LynxPropertyBuilder withAppVersion(String appVersion){
		property.appVersion = appVersion;
		return instance;
	}
	
	public LynxPropertyBuilder withDeviceId(String deviceid){
		property.deviceid = deviceid;
		return instance;
	}

}
