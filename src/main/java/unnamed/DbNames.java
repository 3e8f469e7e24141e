/*
 * Supplies the fixed file names of two databases, one for Dorado and one for business data.
 */
package unnamed;

public class DbNames {
    /**
     * 获取Dorado数据库名
     * */
    public static String getDoradoDbName(){
        return "dorado.db";
    }

    /**
     * 获取业务数据库名
     * */
    public static String getBusinessDbName(){
        return "business.db";
    }
}
