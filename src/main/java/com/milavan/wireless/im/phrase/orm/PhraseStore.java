/*
 * Reads, deletes and saves favorite phrases through the CDSSOrm singleton, so callers work with
 * FavoritePhrase while the ORM works with GuoguoImUsual rows. query builds a QueryBuilder, runs it
 * and maps each row through parseToModel. save goes the other way through parseToEntity before
 * saveAndSync, and delete matches on usual_id alone. Each method first checks the static
 * $ipChange; when it holds an IpChange, the method hands its key and arguments to ipc$dispatch and
 * uses that result in place of its own body.
 */
package com.milavan.wireless.im.phrase.orm;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cdss.orm.CDSSOrm;
import com.milavan.wireless.cdss.orm.assit.QueryBuilder;
import com.milavan.wireless.cdss.orm.assit.WhereBuilder;
import com.milavan.wireless.im.phrase.FavoritePhrase;
import com.milavan.wireless.im.support.Func;
import com.milavan.wireless.im.support.Queryable;

import java.util.List;

/**
 * 常用语集合
 *
 */
public class PhraseStore {
    public static transient volatile IpChange $ipChange;

    public List<FavoritePhrase> query(String source) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("b25847ce", new Object[]{this, source});
        } else {
            QueryBuilder builder;
            // TextUtils.isEmpty is true for both null and "", so either value returns every row.
            // Any other value, e.g. "chat", adds the bound condition source=? and keeps only rows
            // whose source equals it. Both branches order by gmt_create.
            if (TextUtils.isEmpty(source)) {
                builder = QueryBuilder.create(GuoguoImUsual.class).orderBy("gmt_create");
            } else {
                builder = QueryBuilder.create(GuoguoImUsual.class).whereCondition("source=? ", new Object[]{source}).orderBy("gmt_create");
            }

            List<GuoguoImUsual> list = CDSSOrm.getInstance().query(builder);
            // Queryable.each receives the row list with a Func whose map turns one GuoguoImUsual
            // into a FavoritePhrase via parseToModel.
            return Queryable.each(list, new Func<GuoguoImUsual, FavoritePhrase>() {
                public transient volatile IpChange $ipChange;

                public FavoritePhrase map(GuoguoImUsual usual) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        return (FavoritePhrase) ipChange.ipc$dispatch("e75e0715", new Object[]{this, usual});
                    } else {
                        return parseToModel(usual);
                    }
                }
            });
        }
    }

    /**
     * Copies every column field into a new FavoritePhrase. usualId and userId are unboxed from
     * Long to long, so a row where either is null makes this throw NullPointerException.
     */
    private FavoritePhrase parseToModel(GuoguoImUsual e) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (FavoritePhrase) ipChange.ipc$dispatch("f10a1574", new Object[]{this, e});
        } else {
            FavoritePhrase phrase = new FavoritePhrase();
            phrase.usualId = e.usualId;
            phrase.source = e.source;
            phrase.content = e.content;
            phrase.gmtCreate = e.gmtCreate;
            phrase.gmtModified = e.gmtModified;
            phrase.userId = e.userId;
            return phrase;
        }
    }

    public void delete(long usualId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ba4cd052", new Object[]{this, usualId});
        } else {
            // Only usual_id is matched, so every row with that id is deleted whatever its source
            // or user.
            WhereBuilder builder = new WhereBuilder(GuoguoImUsual.class).andEquals("usual_id", usualId);
            CDSSOrm.getInstance().delete(builder);
        }
    }

    public void save(FavoritePhrase model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1844c395", new Object[]{this, model});
        } else {
            // Going through parseToEntity sets the entity's uuid from usualId before the ORM sees
            // it.
            GuoguoImUsual e = parseToEntity(model);
            CDSSOrm.getInstance().saveAndSync(e, null);
        }
    }

    private GuoguoImUsual parseToEntity(FavoritePhrase model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (GuoguoImUsual) ipChange.ipc$dispatch("8deff9de", new Object[]{this, model});
        } else {
            GuoguoImUsual e = new GuoguoImUsual();
            e.content = model.content;
            e.gmtCreate = model.gmtCreate;
            e.gmtModified = model.gmtModified;
            e.source = model.source;
            e.userId = model.userId;
            e.usualId = model.usualId;
            // uuid, inherited from BaseDO, becomes the decimal text of usualId. For example,
            // usualId 1024 gives "1024", so two phrases with the same usualId share one uuid.
            e.uuid = "" + e.usualId;
            return e;
        }
    }

}
