package ba.raiffeisenbank.mobile.adapters.transaction.decorator;

import androidx.cardview.widget.CardView;

/**
 * What ShadowTransformer needs from a card pager's adapter.
 */
public interface CardAnimationInterface {

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
