/*
 * Base type for checkout objects; reset does nothing here, and subclasses may override it.
 */
package e.f.a.g.c.checkout;

public abstract class CheckoutBase {

    public void reset(){
    }

}
