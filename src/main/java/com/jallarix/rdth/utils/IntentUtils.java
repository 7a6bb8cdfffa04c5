/*
 * Static helpers that each open one screen: every method builds an explicit Intent for a fixed
 * Activity class and starts it from the given context. Three methods also attach string extras,
 * and their keys are the contract with the target activity, so they must match what it reads. No
 * flags are added, so callers should pass an Activity context; Android requires
 * FLAG_ACTIVITY_NEW_TASK when starting from any other context.
 */
package com.jallarix.rdth.utils;

import android.content.Context;
import android.content.Intent;

import com.jallarix.rdth.activity.CalendarActivity;
import com.jallarix.rdth.activity.ChangePasswordActivity;
import com.jallarix.rdth.activity.FeedbackActivity;
import com.jallarix.rdth.activity.ForgetPwActivity;
import com.jallarix.rdth.activity.LoginActivity;
import com.jallarix.rdth.activity.MarketActivity;
import com.jallarix.rdth.activity.MarketDetailsActivity;
import com.jallarix.rdth.activity.MessageActivity;
import com.jallarix.rdth.activity.NewsActivity;
import com.jallarix.rdth.activity.NewsDetailsActivity;
import com.jallarix.rdth.activity.OnLineServiceActivity;
import com.jallarix.rdth.activity.OptionalActivity;
import com.jallarix.rdth.activity.ProtocolActivity;
import com.jallarix.rdth.activity.RealTimeActivity;
import com.jallarix.rdth.activity.RegistActivity;
import com.jallarix.rdth.activity.RiskWarningActivity;
import com.jallarix.rdth.activity.SchoolActivity;
import com.jallarix.rdth.activity.SchoolDetailsActivity;
import com.jallarix.rdth.activity.SeachActivity;
import com.jallarix.rdth.activity.SettingActivity;
import com.jallarix.rdth.activity.UserActivity;

/**
 * activity 跳转工具类
 */
public class IntentUtils {
    /**
     * 跳转到更多行情
     */
    public static void goMoreMarket(Context context) {
        // setClass names the target class directly, so no intent filter or chooser is involved.
        Intent intent = new Intent();
        intent.setClass(context, MarketActivity.class);
        // startActivity only queues the launch; the new screen appears after this method returns,
        // and the caller keeps running.
        context.startActivity(intent);
    }

    /**
     * 跳转到实时
     */
    public static void goRealTimeActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RealTimeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到实时新闻
     */
    public static void goNewsActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, NewsActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到最新消息
     */
    public static void goMessageActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MessageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到意见反馈
     */
    public static void goFeedbackActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到用户中心
     */
    public static void goUserActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, UserActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到修改密码
     */
    public static void goChangePassword(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ChangePasswordActivity.class);
        context.startActivity(intent);
    }


    /**
     * 跳转到协议
     */
    public static void goProtocol(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ProtocolActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到登录
     */
    public static void goLoginActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        // startActivity is used rather than startActivityForResult, so the login outcome is not
        // returned to this caller.
        context.startActivity(intent);
    }

    /**
     * 跳转到注册
     */
    public static void goRegister(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RegistActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到忘记密码
     */
    public static void goForgetPw(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ForgetPwActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到风险警示
     */
    public static void goRiskWarningActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RiskWarningActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到在线服务
     */
    public static void goOnline(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, OnLineServiceActivity.class);
        context.startActivity(intent);
    }


    /**
     * 跳转到实时新闻具体详情
     */
    public static void goNewsDetailsActivity(Context context,String post_title,String published_time,String post_content,String img,String type) {
        Intent intent = new Intent();
        // These keys must match the names NewsDetailsActivity reads; a mismatched key gives it
        // null rather than an error.
        intent.putExtra("post_title",post_title);
        intent.putExtra("published_time",published_time);
        // post_content carries the whole article body in the intent, and extras share the Binder
        // transaction size limit, so very large text can make startActivity fail.
        intent.putExtra("post_content",post_content);
        // Null arguments are stored as null extras rather than skipped.
        intent.putExtra("img",img);
        // The type argument travels under the key "i", not "type", so the receiver must read "i".
        intent.putExtra("i",type);
        intent.setClass(context, NewsDetailsActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到课堂
     */
    public static void goSchoolActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SchoolActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到课堂详情
     */
    public static void goSchoolDetails(Context context,String title,String content) {
        Intent intent = new Intent();
        // title and content go under keys with the same names, and SchoolDetailsActivity must read
        // these exact keys.
        intent.putExtra("title",title);
        intent.putExtra("content",content);
        // setClass may come after putExtra; only the intent's state at startActivity matters.
        intent.setClass(context, SchoolDetailsActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到设置
     */
    public static void goSetting(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到行情详情
     */
    public static void goMarketDetailsActivity(Context context,String code,String name,String marketType,String symbol) {
        Intent intent = new Intent();
        // Four string extras identify the instrument for MarketDetailsActivity, and their keys
        // must match its reads.
        intent.putExtra("code",code);
        intent.putExtra("name",name);
        // marketType is stored under the key "str", so that is the name to read it by.
        intent.putExtra("str",marketType);
        intent.putExtra("symbol",symbol);
        intent.setClass(context, MarketDetailsActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到搜索
     */
    public static void goSeachActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SeachActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到日历
     */
    public static void goCalendarActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CalendarActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到自选
     */
    public static void goOptionalActivity(Context context) {
        Intent intent = new Intent();
        // No extras are passed, so the intent carries only the target class.
        intent.setClass(context, OptionalActivity.class);
        context.startActivity(intent);
    }



}
