// Stand-in for the renamed, unserved Universal Image Loader: how a loaded image is scaled down.
package ralreren.game.nostra13.universalimageloader.core.assist;

public enum ImageScaleType {
    NONE, EXACTLY
}
