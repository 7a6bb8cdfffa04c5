/*
 * Collects the string keys the app uses for locally stored login and first-run values, for record
 * field names and for remote table names. Keys built on PACKGE_MARK carry its prefix, so the login
 * account key comes out as 'hetlogin_account'; the rest are bare strings. Some constants share one
 * value, so a value alone does not tell which constant produced it.
 */
package com.jallarix.rdth.constant;

public class BussConstant {
    /**
     * 登录相关字段
     */
    public static final String PACKGE_MARK = "het";
    /**
     * PACKGE_MARK is joined at class initialization into five keys: the three login keys, IS_FIRST
     * and TOPIC_ID. Changing it renames all five, while IS_OPEN carries no prefix at all.
     */
    public static final String IS_OPEN = "isOpen";//qq、wx或者微博账号是否已经登录
    public static final String LOGIN_ACCOUNT = PACKGE_MARK + "login_account";//登录用户名
    public static final String LOGIN_PASSWORD = PACKGE_MARK + "login_password";//登录密码
    public static final String KEY_LOGIN_USER_ID = PACKGE_MARK + "login_user_id";//用户id

    public static final String IS_FIRST = PACKGE_MARK + "is_first";

    public static final String SIGN_RECORD = "signRecord";

    public static final String SEVEN_DAY = "sevenDay";

    public static final String KEY_FILE = "file"; //上传文件key值
    /**
     * 用户相关字段
     */
    public static final String USER = "user"; //用户表名
    /**
     * USER ('user') and TABLE_USER ('_User') are different strings, so one cannot stand in for the
     * other.
     */
    public static final String TITLE_COLOR = "titleColor";
    public static final String INTEGRAL = "integral";
    public static final String SIGNATURE = "signature";
    public static final String NICKNAME = "nickName"; //用户信息的昵称、简介
    public static final String HEAD_URL = "headUrl"; //用户头像
    /**
     * 分析师相关字段
     */
    public static final String ANALYST_NAME = "name";
    /**
     * ANALYST_NAME and OPTIONAL_NAME both equal 'name'.
     */
    public static final String ANALYST_IDENTITY = "identity";
    public static final String ANALYST_GOOD_AT = "be_good_at";
    public static final String ANALYST_INTRODUCE = "introduce";
    public static final String ANALYST_IMG = "img";


    /**
     * 课本字段
     */
    public static final String BOOK_NAME = "bookName";
    public static final String BOOK_DESCRIBE = "describe";
    public static final String URL = "url";
    public static final String BOOK_IMG = "bookImg";
    public static final String BOOK_FREE_OR_NOT = "free_or_not";

    /**
     * 话题相关字段
     */
    public static final String TOPIC_ID = PACKGE_MARK + "topic_id"; //话题id
    /**
     * TOPIC_ID is the only prefixed topic key; TOPIC_CONTENT has the same value, 'content', as
     * CONTENT.
     */
    public static final String TOPIC_TITLE = "title"; //标题
    public static final String TOPIC_CONTENT = "content"; //话题内容
    public static final String TOPIC_TIME = "createdAt"; //发布时间
    public static final String TOPIC_COLLECT = "collect"; //收藏人表名
    public static final String TOPIC_IS_COLLECT = "isCollect"; //查询是否收藏字段
    /**
     * 答疑相关
     */
    public static final String ANSWER_CONTENT = "answerContent"; //答疑内容
    public static final String ANSWER_TOPIC = "topic"; //答疑话题
    /**
     * 自选相关
     */
    public static final String OPTIONAL_NAME = "name"; //自选名称
    public static final String OPTIONAL_CODE = "code"; //自选代码
    /**
     * 其他
     */
    public static final String CONTENT = "content"; //内容字段
    /**
     * 表名
     */
    public static final String TABLE_TOPIC = "Topic"; //话题表
    /**
     * Table names are capitalized while field keys are not, so similar words differ only by case,
     * for example 'Collect' here versus TOPIC_COLLECT 'collect'.
     */
    public static final String TABLE_HOTANALYST = "Analyst"; //分析师表
    public static final String TABLE_USER = "_User"; //用户表
    public static final String TABLE_COLLECT = "Collect"; //收藏人表
    public static final String TABLE_ANSWER = "Answer"; //答疑表
    public static final String TABLE_FEEDBACK = "Feedback"; //意见反馈表
    public static final String TABLE_OPTIONAL = "Optional"; //自选表
    public static final String TABLE_TEXT_BOOK = "Textbook"; //课本表
    public static final String TABLE_MESSAGE = "Message";
    public static final String TABLE_SWTICH = "Switch";
    public static final String TABLE_PROTOCOL = "Protocol";

}
