// Stand-in for ShareSDK (cn.sharesdk): a platform of the app's own.
package cn.sharesdk.framework;

public class CustomPlatform extends Platform {

    protected CustomPlatform(String name) {
        super(name);
    }
}
