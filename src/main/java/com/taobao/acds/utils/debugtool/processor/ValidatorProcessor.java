/*
 * Handles the validator action by running a JX9 script inside the Unqlite database. The script
 * walks the configuration, status and data tables and reports what it finds as text. validator
 * first opens the database and answers with a fixed message if that fails; otherwise executeScript
 * runs the script and its output is returned under "value". Both outcomes go through onSuccess, so
 * the page never sees an error from this action.
 */
package com.taobao.acds.utils.debugtool.processor;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.taobao.acds.ACDSContext;
import com.taobao.acds.database.IDatabase;
import com.taobao.acds.database.IScriptCallback;
import com.taobao.acds.database.UnqliteDatabase;
import com.taobao.acds.database.unqlite.helper.UnqliteDbUtil;
import com.taobao.acds.utils.ACDSLogger;
import com.taobao.acds.utils.debugtool.DebugToolCallBack;
import com.taobao.acds.utils.debugtool.DebugToolCallBackImpl;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidatorProcessor implements IProcessor {

    // JX9脚本：遍历配置、状态和数据表，输出校验信息
    private static String NewScript = "%s;%s;"
            + "    $ret='';$retArray=[];"
            + "     $configRecord=db_fetch_all(\"%s\");"
            + "      if ($configRecord) {"
            + "         for ($i=0;$i<count($configRecord);$i++) {"
            + "             $spn = '---';"
            + "             $retArray[]=$spn..'* NAMESPACE:['..$configRecord[$i].namespace..']'..$spn;"
            + "             $namespace = $configRecord[$i].namespace;"
            + "             $statusFilter = function($res) {"
            + "                 uplink $namespace;"
            + "                  if ($res.namespace == $namespace) {"
            + "                     return TRUE;"
            + "                 } else {"
            + "                     return FALSE;" + "                 }" + "            };"
            + "             $status = db_fetch_all(\"%s\", $statusFilter);"
            + "            if (0 == count($status)) {"
            + "                 $retArray[]='NO STATUS RECORD';"
            + "                 continue;" + "            }"
            + "             for ($j=0;$j<count($status);$j++) {"
            + "                 $retArray[]='USERID['..$status[$j].userId..']';"
            + "                $retArray[]='KEY['..$status[$j].key..']';"
            + "                 $retArray[]='STATUS ['..$status[$j].status..']';"
            + "                $namespace = $status[$j].namespace;"
            + "                $key = $status[$j].key;"
            + "                 $userId=$status[$j].userId;"
            + "                $dataFilter= function($res) {"
            + "                     uplink $namespace; uplink $key; uplink $userId;"
            + "                    if ($namespace == $res.namespace && $key == $res.key && $userId == $res.userId) {"
            + "                         return TRUE;" + "                    } else {"
            + "                         return FALSE;" + "                     }"
            + "                 };"
            + "                 $dataRecord = db_fetch_all(\"%s\", $dataFilter);"
            + "                 if (0 < count($dataRecord)) {"
            + "                     for ($k=0;$k<count($dataRecord);$k++) {"
            + "                         $dataKey = $dataRecord[$k].dataKey;"
            + "                        $data = db_fetch_all($dataKey);"
            + "                        $count = count($data);"
            + "                        $retArray[]='DATA COUNT[ '..$count..' ]';"
            + "                         if (1 == $count) {"
            + "                             if($data[0].subKey == '_uniqueSubKey') {"
            + "                                 $retArray[]='DATA TYPE[ Object ]'; continue;"
            + "                            } else {"
            + "                                 $retArray[]='DATA TYPE[ List ]'; continue;"
            + "                            }" + "                         } else {"
            + "                             $retArray[]='DATA TYPE[ List ]'; continue;"
            + "                        }"
            + "                      }"
            + "                 } else {"
            + "                     $retArray[]='NO DATA';" + "                }"
            + "                 $sp = ' ';" + "                $retArray[]=$sp..$sp;"
            + "            }" + "        }"
            + "     } else {" + "         $retArray[]='NO CONFIGURATION';" + "    }"
            + "     foreach($retArray as $r) {"
            + "         $ret=$ret..$r..'<br/>';" + "    }"
            + "     $successCallback('', 'success', \"$ret\");";

    /**
     * For every config record, the script gathers the status rows of that namespace. For each
     * status row it gathers the data rows with the same namespace, key and userId, and for each
     * data row the collection named by its dataKey. Example: a collection holding one entry with
     * subKey _uniqueSubKey reports DATA COUNT[ 1 ] and DATA TYPE[ Object ], while two entries
     * report List. Report lines are joined with <br/>.
     */
    public static void validator(DebugToolCallBack<JSONObject> callback) {
        final JSONObject obj = new JSONObject();
        // The five placeholders are filled in order: the JX9 success and failure callback
        // definitions, then the config, status and data table names. The success callback prints a
        // record holding resultForJson, code, msg and value, followed by JX9_EOF.
        String script = String
                .format(NewScript,
                        "$successCallback = function (string $code, string $msg, string $value) { print {'resultForJson':'SUCCESS', 'code':$code,'msg':\"$msg\", 'value':\"$value\"}; print JX9_EOF; };",
                        "$failedCallback = function (string $code, string $msg) { print {'resultForJson':'FAILED', 'code':$code,'msg':\"$msg\"}; print JX9_EOF; };",
                        "acdsConfigT",
                        "acdsStatusT",
                        "acdsDataT");
        
        // The database is opened at the same path that executeScript receives below.
        boolean isOpen = Boolean.valueOf(UnqliteDatabase.getInstance(ACDSContext.context).openDatabase(UnqliteDbUtil.getDatabasePath(ACDSContext.context)));
        if (!isOpen) {
            try {
                obj.put("value", "打开数据库失败");
            } catch (JSONException e) {
                ACDSLogger.error("ACDS3.0 DEBUG TOOL", e.getMessage(), e);
            }
            callback.onSuccess(obj);
        } else {
            IDatabase db = UnqliteDatabase.getInstance(ACDSContext.context);
            String dbPath = UnqliteDbUtil.getDatabasePath(ACDSContext.context);
            UnqliteDatabase.getInstance(ACDSContext.context);
            UnqliteDatabase.getInstance(ACDSContext.context);
            // The script's printed text arrives in out and is stored as received, so value holds
            // the whole printed record, with the <br/>-joined report inside it.
            db.executeScript(dbPath, 0, script, 0, new IScriptCallback(){

                @Override
                public void onResult(int result, String out) {
                    try {
                        obj.put("value", out);
                    } catch (JSONException e) {
                        ACDSLogger.error("ACDS3.0 DEBUG TOOL", e.getMessage(), e);
                    }
                    // The same obj is filled and sent from inside the callback, so the reply goes
                    // out only once the script reports its result.
                    callback.onSuccess(obj);
                }
                
            });
        }
        

    }

    @Override
    public void doProcessor(WVCallBackContext context) {
        validator(new DebugToolCallBackImpl<JSONObject>(context));
    }
}
