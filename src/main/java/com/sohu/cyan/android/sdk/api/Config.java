package com.sohu.cyan.android.sdk.api;

import android.graphics.Color;

/**
 * Settings of the comment SDK: list sizes and order, the screens' colours and the login modes.
 */
public class Config {

    public UiConfig ui = new UiConfig();
    public CommentConfig comment = new CommentConfig();
    public LoginConfig login = new LoginConfig();

    public static class UiConfig {
        /** Colour of the screens' title and reply bars. */
        public int toolbar_bg = Color.WHITE;
        /** Colour of the section titles in the lists. */
        public int list_title = Color.parseColor("#E63A3A");
        /** Colour of a support count after it was tapped. */
        public int after_clk = Color.parseColor("#E63A3A");
        /** Background colour of the comment editor. */
        public int edit_cmt_bg = Color.WHITE;
        /** List style: "indent" nests replies under their comment, "floor" lists them flat. */
        public String style = "indent";
        /** Order of the comments: "time" (newest first) or "hot". */
        public String order = "time";
        /** How deep replies are nested. */
        public int depth = 2;
        /** How many replies a comment shows. */
        public int sub_size = 5;
    }

    public static class CommentConfig {
        public boolean useFace = false;
        public boolean uploadFiles = false;
        public boolean showScore = false;
        /** Comments of a page. */
        public int pagesize = 20;
        /** Latest comments a topic loads with its first page. */
        public int latestsize = 20;
        /** Hot comments a topic loads with its first page. */
        public int hotssize = 5;
        /** Token of an anonymous commenter, when the site allows one. */
        public String anonymous_token;
    }

    public static class LoginConfig {
        public boolean QQ = false;
        public boolean SINA = false;
        public boolean SOHU = false;
        /** True when the app signs the user in itself and hands the account over (ssoLogin). */
        public boolean SSOLogin = true;
        /** The screen that signs a user in when a comment needs one. */
        public Class<?> loginActivityClass;
    }
}
