package skin.support.app;

/*
 * Stand-in for skin-support's SkinLayoutInflater (skin.support.app): the kind of object
 * SkinCompatManager.addInflater takes. The stand-in's skins are the platform's night mode, which
 * needs no view inflater of its own, so it declares nothing.
 */
public interface SkinLayoutInflater {
}
