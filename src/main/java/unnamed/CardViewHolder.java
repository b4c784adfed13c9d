package unnamed;

/** A row holder of the sports screen's featured cards: the card view. */
public final class CardViewHolder extends BaseViewHolder {
    public final FeaturedView card;

    public CardViewHolder(FeaturedView card) {
        // The card is itself the item view, so the holder adds no wrapper.
        super(card);
        this.card = card;
    }
}
