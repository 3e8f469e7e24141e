/*
 * Base for the config-bucket filters. Subclasses report whether the bucket sets conditions,
 * whether the current property exists, and whether it meets them; this class combines these into a
 * match state and a match result. setBucket must be called before either check.
 */
package unnamed;

import com.milavan.wireless.lynx.entity.LynxBucketsEntity;

public abstract class LynxFilter {
	
	protected final String TAG = getClass().getSimpleName();
	
	/**参加匹配 */
	public static final int PARTICIPATE = 1;
	
	/**属性未定义*/
	public static final int PROPERTY_NOT_DEFINED = 2;
	
	/**不参加匹配*/
	public static final int NO_MATCH = 3;
	
	LynxBucketsEntity bucket;
	
	public int getMatchState(){
		if(hasConditions()){
			if(hasProperty()){
				return PARTICIPATE;
			} else {
				return PROPERTY_NOT_DEFINED;
			}
		}
		return NO_MATCH;
	}
	
	public void setBucket(LynxBucketsEntity bucket){
		this.bucket = bucket;
	}
	
	/**
	 * Buckets without conditions pass, while conditions on an undefined property fail.
	 */
	public boolean isMatched(){
		switch(getMatchState()){
		case PARTICIPATE: //参与
			return matchesCondition();
		case PROPERTY_NOT_DEFINED: //属性未定义
			return false;
		case NO_MATCH: //不参与
			return true;
		}
		return matchesCondition();
	}

	protected abstract boolean hasProperty();
	
	protected abstract boolean hasConditions();
	
	protected abstract boolean matchesCondition();
}
