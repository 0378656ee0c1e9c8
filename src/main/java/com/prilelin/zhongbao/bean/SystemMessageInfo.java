/*
 * Maps rows of the local system_message SQLite table to message objects, each row scoped to the
 * user id that the App instance reports. The static methods each open the database through
 * DBManager, run one query or statement, and close it again in a finally block. UpdateElement is
 * the write entry point: it calls exist to look the message up by messageid, then routes to update
 * or insert. Reads come in two forms, one message by id or a list optionally filtered by read
 * flag, with the recommendation columns folded into a nested RecomBean.
 */
package com.prilelin.zhongbao.bean;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prilelin.zhongbao.App;
import com.prilelin.zhongbao.utility.DBManager;
import com.prilelin.zhongbao.utility.StringUtility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SystemMessageInfo implements Serializable {

    private String messageid;
    private String title;
    private String imgurl;
    private String content;
    /**
     * Raw string from the isread column; getSystemMessageList matches it with string equality in
     * SQL when a filter is given.
     */
    private String isread;
    /**
     * Built from the recomtext, recomop and recompara columns; list reads leave it null when
     * recomop fails StringUtility.isNotNull, while the single read always fills it.
     */
    private RecomBean recom;
    /**
     * Written to and read back from the logtime column, which is the sort key for both reads.
     */
    private String messagetime;

    public String getMessageid() {
        return messageid;
    }

    public void setMessageid(String messageid) {
        this.messageid = messageid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIsread() {
        return isread;
    }

    public void setIsread(String isread) {
        this.isread = isread;
    }

    public RecomBean getRecom() {
        return recom;
    }

    public void setRecom(RecomBean recom) {
        this.recom = recom;
    }

    public String getMessagetime() {
        return messagetime;
    }

    public void setMessagetime(String messagetime) {
        this.messagetime = messagetime;
    }

    /**
     * Walks the current user's messages with the given messageId, newest first, overwriting one
     * object each row, so the oldest row's values win.
     */
    public static SystemMessageInfo getSystemMessageInfo(Context context,String messageId){
        // Without a context no user or database is reachable, so the result is null rather than an
        // empty object.
        if(context==null){
            return null;
        }
        // The application context must be the App class for this cast; its current user's id
        // scopes the query.
        String userid = ((App) context.getApplicationContext()).GetUserInfo(context).getUserid();
        // Created before the query, so when no row matches or the query fails this object is still
        // returned, with every field null.
        SystemMessageInfo systemMessageInfo =new SystemMessageInfo();
        DBManager dbManager = null;
        String isRead="";
        String recomText="";
        String recomOp="";
        String RecomPara="";
        //链接数据库
        String sql="userid=?";

        try {
            dbManager = DBManager.getInstance(context);
            SQLiteDatabase db = dbManager.getWritableDatabase();
            // Two rows with this messageid logged at times A earlier than B are visited B then A,
            // leaving A's values in the result.
            Cursor cursor=db.query("system_message",null,sql+" and messageid=?",new String[]{userid,messageId},null,null,"logtime desc");
            // On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop
            // body never runs.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // 获得返回字段
                cursor.getString(cursor.getColumnIndex("id"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String content = cursor.getString(cursor.getColumnIndex("content"));
                String imgurl = cursor.getString(cursor.getColumnIndex("imgurl"));
                isRead=cursor.getString(cursor.getColumnIndex("isread"));
                recomText = cursor.getString(cursor.getColumnIndex("recomtext"));
                recomOp = cursor.getString(cursor.getColumnIndex("recomop"));
                RecomPara = cursor.getString(cursor.getColumnIndex("recompara"));
                String logTime = cursor.getString(cursor.getColumnIndex("logtime"));
                // messageid comes from the argument, not the column; the where clause makes the
                // two equal.
                systemMessageInfo.setMessageid(messageId);
                systemMessageInfo.setTitle(title);
                systemMessageInfo.setContent(content);
                systemMessageInfo.setImgurl(imgurl);
                systemMessageInfo.setIsread(isRead);

                // A fresh RecomBean is attached on every row even when the recommendation columns
                // are null, unlike the list read.
                RecomBean recom=new RecomBean();
                recom.setRecomop(recomOp);
                recom.setRecomtext(recomText);
                recom.setRecompara(RecomPara);
                systemMessageInfo.setRecom(recom);
                systemMessageInfo.setMessagetime(logTime);
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception e) {
            // Errors are only printed; the caller still gets whatever fields were set before the
            // failure.
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, closing the database opened through the manager
            // above.
            if (dbManager != null) {
                dbManager.closeDatabase();
            }
        }
        return systemMessageInfo;
    }

    /**
     * Returns the current user's messages oldest first, optionally only those whose isread equals
     * the given string; a null context gives null, while a failed query gives the rows read so
     * far.
     */
    public static List<SystemMessageInfo> getSystemMessageList(Context context,String isRead){
        if(context==null){
            return null;
        }
        String userid = ((App) context.getApplicationContext()).GetUserInfo(context).getUserid();
        List<SystemMessageInfo> list = new ArrayList<>();
        DBManager dbManager = null;
        String recomText="";
        String recomOp="";
        String RecomPara="";
        //链接数据库
        String sql="userid=?";
        String[] args=new String[]{userid};
        // Example: isRead "0" makes the clause userid=? and isread=? with arguments {userid, "0"};
        // null or empty keeps only the user filter.
        if(!StringUtility.isNullOrEmpty(isRead)){
            sql+=" and isread=?";
            args=new String[]{userid,isRead};
        }
        try {
            dbManager = DBManager.getInstance(context);
            SQLiteDatabase db = dbManager.getWritableDatabase();
            // Ascending logtime puts the oldest message first in the list.
            Cursor cursor=db.query("system_message",null,sql,args,null,null,"logtime asc");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // 获得返回字段
                cursor.getString(cursor.getColumnIndex("id"));
                String messageId = cursor.getString(cursor.getColumnIndex("messageid"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String content = cursor.getString(cursor.getColumnIndex("content"));
                String imgurl = cursor.getString(cursor.getColumnIndex("imgurl"));
                // Read into its own local so the isRead filter argument is left untouched.
                String isReadItem=cursor.getString(cursor.getColumnIndex("isread"));
                recomText = cursor.getString(cursor.getColumnIndex("recomtext"));
                recomOp = cursor.getString(cursor.getColumnIndex("recomop"));
                RecomPara = cursor.getString(cursor.getColumnIndex("recompara"));
                String logTime = cursor.getString(cursor.getColumnIndex("logtime"));

                // A new object per row, so each list entry is independent of the others.
                SystemMessageInfo systemMessageInfo =new SystemMessageInfo();
                systemMessageInfo.setMessageid(messageId);
                systemMessageInfo.setTitle(title);
                systemMessageInfo.setContent(content);
                systemMessageInfo.setImgurl(imgurl);
                systemMessageInfo.setIsread(isReadItem);

                RecomBean recom=new RecomBean();
                // The RecomBean is attached only when recomop passes StringUtility.isNotNull,
                // otherwise getRecom stays null for this entry; text and para are copied only when
                // they pass the same check.
                if(StringUtility.isNotNull(recomOp)) {
                    recom.setRecomop(recomOp);
                    if(StringUtility.isNotNull(recomText)) {
                        recom.setRecomtext(recomText);
                    }
                    if(StringUtility.isNotNull(RecomPara)) {
                        recom.setRecompara(RecomPara);
                    }
                    systemMessageInfo.setRecom(recom);
                }
                systemMessageInfo.setMessagetime(logTime);

                list.add(systemMessageInfo);
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception e) {
            // Errors are printed and swallowed; the list returned then holds the rows added before
            // the failure.
            e.printStackTrace();
        } finally {
            if (dbManager != null) {
                dbManager.closeDatabase();
            }
        }
        return list;
    }

    //更新到本地数据库
    public static void UpdateElement(Context context,SystemMessageInfo element){
        // exist and update both match messageid for the current user.
        if(exist(context, element.getMessageid())){
            // A row already exists for this user and messageid, so its columns are overwritten in
            // place.
            update(context,element);
        }else{
            // Reached when no row matches, and also when exist hits an error or has no context,
            // since it reports false in those cases.
            insert(context,element);
        }
    }

    /**
     * Writes every column except userid on the current user's rows matching the object's
     * messageid; a null context does nothing and errors are only printed.
     */
    private static void update(Context context,SystemMessageInfo systemMessageInfo){
        if(context==null){
            return;
        }
        String userid = ((App) context.getApplicationContext()).GetUserInfo(context).getUserid();
        DBManager dbManager = null;
        try {
            dbManager = DBManager.getInstance(context);
            SQLiteDatabase db = dbManager.getWritableDatabase();

            // Empty-string defaults mean a missing RecomBean, or a part failing isNotNull, is
            // written as empty text rather than SQL NULL.
            String recomText="";
            String recomOp="";
            String RecomPara="";
            RecomBean recomBean = systemMessageInfo.getRecom();
            if (recomBean != null) {
                if(StringUtility.isNotNull(systemMessageInfo.getRecom().getRecomtext())) {
                    recomText = systemMessageInfo.getRecom().getRecomtext();
                }
                if(StringUtility.isNotNull(systemMessageInfo.getRecom().getRecomop())) {
                    recomOp = systemMessageInfo.getRecom().getRecomop();
                }
                if(StringUtility.isNotNull(systemMessageInfo.getRecom().getRecompara())) {
                    RecomPara =systemMessageInfo.getRecom().getRecompara();
                }
            }
            // messageid is both set and matched, so it is rewritten to the same value; every
            // matching row is updated, not just one.
            db.execSQL("update system_message set messageid = ?,title = ?,imgurl = ?,content = ?,isread = ?,recomtext = ?,recomop = ?,recompara = ?,logtime = ? where userid=? and messageid=?",
                    new Object[]{systemMessageInfo.getMessageid(),systemMessageInfo.getTitle(),systemMessageInfo.getImgurl(),systemMessageInfo.getContent(),systemMessageInfo.getIsread(),recomText,recomOp,RecomPara,systemMessageInfo.getMessagetime(),userid,systemMessageInfo.getMessageid()});

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dbManager != null) {
                dbManager.closeDatabase();
            }
        }
    }

    /**
     * Adds one row tagged with the current user id; the recommendation columns follow the same
     * empty-string defaults as update.
     */
    private static void insert(Context context,SystemMessageInfo systemMessageInfo){
        if(context==null){
            return;
        }
        String userid = ((App) context.getApplicationContext()).GetUserInfo(context).getUserid();
        DBManager dbManager = null ;
        try {
            dbManager = DBManager.getInstance(context);
            SQLiteDatabase db = dbManager.getWritableDatabase();

            String recomText="";
            String recomOp="";
            String RecomPara="";
            RecomBean recomBean = systemMessageInfo.getRecom();
            if (recomBean != null) {
                if(StringUtility.isNotNull(systemMessageInfo.getRecom().getRecomtext())) {
                    recomText = systemMessageInfo.getRecom().getRecomtext();
                }
                if(StringUtility.isNotNull(systemMessageInfo.getRecom().getRecomop())) {
                    recomOp = systemMessageInfo.getRecom().getRecomop();
                }
                if(StringUtility.isNotNull(systemMessageInfo.getRecom().getRecompara())) {
                    RecomPara =systemMessageInfo.getRecom().getRecompara();
                }
            }
            // The object's messagetime goes into logtime, the column both reads sort on.
            db.execSQL("insert into system_message(messageid,title,imgurl,content,isread,recomtext,recomop,recompara,userid,logtime) values(?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{systemMessageInfo.getMessageid(),systemMessageInfo.getTitle(),systemMessageInfo.getImgurl(),systemMessageInfo.getContent(),systemMessageInfo.getIsread(),recomText,recomOp,RecomPara,userid,systemMessageInfo.getMessagetime()});

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dbManager != null) {
                dbManager.closeDatabase();
            }
        }
    }

    /**
     * Matches messageid for the current user; any error reads as not present.
     */
    private static boolean exist(Context context,String messageId){
        // Returning false here sends UpdateElement to insert, which also does nothing without a
        // context.
        if(context==null){
            return false;
        }
        String userid = ((App) context.getApplicationContext()).GetUserInfo(context).getUserid();
        DBManager dbManager = null;
        try {
            dbManager = DBManager.getInstance(context);
            SQLiteDatabase db = dbManager.getWritableDatabase();
            // Only the id column is selected; whether any row comes back is the answer.
            Cursor cursor = db.rawQuery("select id from system_message where messageid=? and userid=?", new String[]{messageId, userid});

            // moveToFirst is true when at least one row matches, so duplicates still count as
            // present.
            if (cursor.moveToFirst()) {
                // 获得返回字段
                cursor.getString(cursor.getColumnIndex("id"));
                cursor.moveToNext();
                cursor.close();
                // Returning inside try still runs the finally block, so the database is closed on
                // this path too.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dbManager != null) {
                dbManager.closeDatabase();
            }
        }
        // Reached when no row matched or an exception was printed.
        return false;
    }
}
