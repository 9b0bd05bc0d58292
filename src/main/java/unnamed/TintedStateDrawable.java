/*
 * State-list drawable that recolours its content whenever its state changes. It applies a SRC_IN
 * colour filter, using selectedColor when the state set contains state_selected and normalColor
 * otherwise. It can wrap one drawable for both states, or separate drawables for the selected and
 * normal states.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

@SuppressLint("InlinedApi")
public class TintedStateDrawable extends StateListDrawable {
    public int selectedColor;
    public int normalColor;

    public TintedStateDrawable(Drawable drawable, int normalColor, int selectedColor ) {

        super();
        // mutate() gives this drawable its own state, so the colour filter does not spread to
        // other users of the same resource.
        Drawable mutated = drawable.mutate();

        // The selected entry is added before the empty state set, which matches any state, so the
        // selected entry is checked first.
        addState( new int[] {android.R.attr.state_selected}, mutated );
        addState( new int[] { }, mutated );

        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
    }
    public TintedStateDrawable(Drawable normalDrawable ,Drawable selectedDrawable , int normalColor, int selectedColor ) {

        super();
        Drawable mutatedNormal = normalDrawable.mutate();
        Drawable mutatedSelected = selectedDrawable.mutate();
        addState( new int[] {android.R.attr.state_selected}, mutatedSelected );
        addState( new int[] { }, mutatedNormal );

        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public boolean onStateChange(int[] states) {

        boolean selected = false;

        for( int state : states ) {
            if( state == android.R.attr.state_selected ) {
                selected = true;
            }
        }

        /**
         * Tint with the selected color while selected, otherwise with the normal color.
         */
        super.setColorFilter( selected?selectedColor:normalColor, PorterDuff.Mode.SRC_IN );

        return super.onStateChange( states );
    }
}
