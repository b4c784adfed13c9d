package unnamed;

// Interface base dos transformadores
public interface Transformer {
   /**
    * Returns the frame produced from the given frame and options.
    */
   Frame transform(Frame frame, Options options);
}
