package unnamed;

/**
 * Holds one value per environment. EnvUtils.resolveEnvValue picks one according to
 * GlobalConfig.mode.
 */
public interface EnvValue {
    String prodValue();  //线上环境

    String testValue();    //日常环境

    String devValue();  //预发环境
}
