package sequence;

/** Supplies the steps of a SequenceLayout: one item per step, bound onto a SequenceStep. */
public abstract class SequenceAdapter<T> {

    public abstract int getCount();

    public abstract T getItem(int position);

    public abstract void bindStep(SequenceStep sequenceStep, T item);
}
