package skin.support.design.app;

/*
 * Stand-in for skin-support's material design inflater (skin.support.design.app): the design
 * library's views follow the platform's night mode like every other view, so there is nothing for
 * it to do.
 */

import skin.support.app.SkinLayoutInflater;

public class SkinMaterialViewInflater implements SkinLayoutInflater {
}
