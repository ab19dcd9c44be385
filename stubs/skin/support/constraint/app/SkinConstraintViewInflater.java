package skin.support.constraint.app;

/*
 * Stand-in for skin-support's ConstraintLayout inflater (skin.support.constraint.app):
 * ConstraintLayouts follow the platform's night mode like every other view, so there is nothing
 * for it to do.
 */

import skin.support.app.SkinLayoutInflater;

public class SkinConstraintViewInflater implements SkinLayoutInflater {
}
