/* Stand-in for a library's provider of the full built object: the parts it is made from. */
package unnamed;

public final class FullConfigSource {
    public final Object firstValue;
    public final Object secondValue;
    public final Object thirdValue;
    public final Object fourthValue;
    public final Object firstOption;
    public final Object secondOption;
    public final Object context;

    public FullConfigSource(Object firstValue, Object secondValue, Object thirdValue, Object fourthValue, Object firstOption, Object secondOption, Object context) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.context = context;
    }
}
