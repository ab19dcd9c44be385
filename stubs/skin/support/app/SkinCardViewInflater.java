package skin.support.app;

/*
 * Stand-in for skin-support's CardView inflater (skin.support.app): CardViews follow the platform's
 * night mode like every other view, so there is nothing for it to do.
 */
public class SkinCardViewInflater implements SkinLayoutInflater {
}
