/*
 * Supplies the ID that labels test data. DEFAULT returns the product ID from the logging
 * framework's log context.
 */
package test.tinyapp.alipay.com.testlib.core;

import com.alipay.mobile.common.logging.api.LoggerFactory;

public interface DataSourceProvider {

    DataSourceProvider DEFAULT = new DataSourceProvider() {
        @Override
        public String getDataSource() {
            return LoggerFactory.getLogContext().getProductId();
        }
    };

    /**
     * 获取测试用的唯一标识ID
     *
     * @return String
     */
    String getDataSource();
}
