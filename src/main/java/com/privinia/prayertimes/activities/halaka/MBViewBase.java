package com.privinia.prayertimes.activities.halaka;

import com.privinia.prayertimes.activities.halaka.listener.IDoOnEndOfWholeAnimation;

/**
 * @see MBImageButton
 * @see MBButton
 */

public interface MBViewBase {

	/**
	 * Codes for the animation types. The visibility animations in MBButton and MBImageButton
	 * handle only scale, fade and translate.
	 */
	int ANIM_TYPE_SCALE = 1;
	int ANIM_TYPE_FADE = 2;
	int ANIM_TYPE_TRANSLATE_IN_TOP = 3;
	int ANIM_TYPE_ROTATE = 4;

	/**************************set visibilities*******************************/

	void setVisibilityScaling(int visibility); // visiblity is any of the default values you pass in your XMLS (e.g: View.VISIBLE )

	/**
	 * VISIBLE animates the view in. Any other value animates it out and then applies that value.
	 */
	void setVisibilityFading(int visibility);

	void setVisibilityTranslation(int visibility);

	void setVisibilityScaling(int visibility, IDoOnEndOfWholeAnimation animationCallBack);

	void setVisibilityFading(int visibility, IDoOnEndOfWholeAnimation animationCallBack);

	void setVisibilityTranslation(int visibility, IDoOnEndOfWholeAnimation animationCallBack);


	/****************************rotations**********************************/
	void rotate(float from, float todegrees);

	/**
	 * The two-argument rotate uses 150 ms.
	 */
	void rotate(float from, float todegrees, int duration);

	void rotate(float from, float todegrees, int duration, IDoOnEndOfWholeAnimation
			onEndOfWholeAnimation);

	/**
	 * if rotated is true, it's rotated from 0 to 180, else from 180 to 0.
	 *
	 * @param rotated             the point from which the rotation takes place
	 * @param rotationEndCallBack called when the rotation ends
	 */
	void rotateTopDown(boolean rotated, IDoOnEndOfWholeAnimation rotationEndCallBack);

	/**
	 * Same as the overload with a callback, with no callback and 150 ms.
	 */
	void rotateTopDown(boolean rotated);

}
