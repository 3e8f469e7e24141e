/*
 * Holds the parameters of an MTOP goods-info query. It carries the endpoint name, the version and
 * two flags sent with the request, plus the trade id, order code and mail number that pick out
 * which goods to look up. QueryTradeGoodsInfoAPI builds an instance, sets the three lookup fields
 * and passes it to the request sender, so any field left unset goes out as null or zero. Every
 * accessor first checks the static $ipChange hook. When the hook is set, the accessor forwards the
 * call to it instead of reading or writing the field.
 */
package com.milavan.wireless.wangxin.trade.data;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QueryGoodsInfoRequest implements IMTOPDataObject {
    /**
     * Static, so one hook covers every instance, and volatile, so a hook installed on one thread
     * is seen by accessors running on others; while it is null, each accessor works on its field
     * directly.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * The endpoint name and version default per instance, and setAPI_NAME or setVERSION can change
     * them for one request object without affecting any other.
     */
    private String API_NAME = "mtop.nbpickup.packagelinkupservice.querygoodsinfos";

    private String VERSION = "1.0";

    /**
     * Both flags default to true, so a new request asks for them unless a setter turns them off.
     */
    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    /**
     * The lookup keys start as null, null and 0; queryTradeGoodsInfo sets all three before
     * sending.
     */
    private String mailNo = null;

    private String orderCode = null;

    private long tradeId = 0;

    public String getAPI_NAME() {
        IpChange change = this.$ipChange;

        if(change != null && change instanceof IpChange) {
            // The hook's result is cast to String, so a hook returning any other type fails here
            // with ClassCastException.
            return (String)change.ipc$dispatch("ad3bbbb3", new Object[]{this});
        } else {
            return this.API_NAME;
        }
    }

    public void setAPI_NAME(String apiName) {
        IpChange change = this.$ipChange;

        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("85191523", new Object[]{this, apiName});
        } else {
            this.API_NAME = apiName;
        }
    }

    public String getVERSION() {
        IpChange change = this.$ipChange;

        if(change != null && change instanceof IpChange) {
            return (String)change.ipc$dispatch("a81d7b97", new Object[]{this});
        } else {
            return this.VERSION;
        }
    }

    public void setVERSION(String version) {
        IpChange change = this.$ipChange;

        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("62958027", new Object[]{this, version});
        } else {
            this.VERSION = version;
        }
    }

    public boolean isNEED_ECODE() {
        IpChange change = this.$ipChange;

        if(change != null && change instanceof IpChange) {
            // The hook returns a boxed Boolean that is unboxed here, so a null return would throw
            // NullPointerException.
            return ((Boolean)change.ipc$dispatch("35834a7e", new Object[]{this})).booleanValue();
        } else {
            return this.NEED_ECODE;
        }
    }

    public void setNEED_ECODE(boolean needEcode) {
        IpChange change = this.$ipChange;

        if(change != null && change instanceof IpChange) {
            // The primitive argument is boxed into the Object[] because ipc$dispatch takes only
            // objects.
            change.ipc$dispatch("6759b162", new Object[]{this, new Boolean(needEcode)});
        } else {
            this.NEED_ECODE = needEcode;
        }
    }

    public boolean isNEED_SESSION() {
        IpChange change = this.$ipChange;

        if(change != null && change instanceof IpChange) {
            return ((Boolean)change.ipc$dispatch("64348f02", new Object[]{this})).booleanValue();
        } else {
            return this.NEED_SESSION;
        }
    }

    public void setNEED_SESSION(boolean needSession) {
        IpChange change = this.$ipChange;

        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("bdf9ab5e", new Object[]{this, new Boolean(needSession)});
        } else {
            this.NEED_SESSION = needSession;
        }
    }

    public String getMailNo() {
        IpChange change = this.$ipChange;

        if(change != null && change instanceof IpChange) {
            return (String)change.ipc$dispatch("d04bbaeb", new Object[]{this});
        } else {
            return this.mailNo;
        }
    }

    public void setMailNo(String mailNo) {
        IpChange change = this.$ipChange;

        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("d8d58feb", new Object[]{this, mailNo});
        } else {
            this.mailNo = mailNo;
        }
    }

    public String getOrderCode() {
        IpChange change = this.$ipChange;

        if(change != null && change instanceof IpChange) {
            return (String)change.ipc$dispatch("95559474", new Object[]{this});
        } else {
            return this.orderCode;
        }
    }

    public void setOrderCode(String orderCode) {
        IpChange change = this.$ipChange;

        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("979ab5ea", new Object[]{this, orderCode});
        } else {
            this.orderCode = orderCode;
        }
    }

    public long getTradeId() {
        IpChange change = this.$ipChange;

        if(change != null && change instanceof IpChange) {
            // Casting to Number rather than Long lets the hook return any numeric box, which
            // longValue then converts.
            return ((Number)change.ipc$dispatch("3d0d1564", new Object[]{this})).longValue();
        } else {
            return this.tradeId;
        }
    }

    public void setTradeId(long tradeId) {
        IpChange change = this.$ipChange;

        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("9adf0a60", new Object[]{this, new Long(tradeId)});
        } else {
            this.tradeId = tradeId;
        }
    }
}
