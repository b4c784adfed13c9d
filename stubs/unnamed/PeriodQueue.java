/* Stand-in for the analytics collector's period queue tracker: the period that plays now. */
package unnamed;

public final class PeriodQueue {
    public Object currentPeriodId;
}
