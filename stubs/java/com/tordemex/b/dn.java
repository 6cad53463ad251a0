package com.tordemex.b;

/**
 * Stand-in for the analytics SDK's internals: a lazy stream of values. a(du) runs the work for each
 * subscriber; a(Object) gives one value; c(et) acts on each value; b(dv) subscribes; e().b() waits
 * for the first value.
 */
public final class dn {

    private final du work;

    private dn(du work) {
        this.work = work;
    }

    public static dn a(du work) {
        return new dn(work);
    }

    public static dn a(final Object value) {
        return new dn(new du() {
            public eb a(dv subscriber) {
                subscriber.a(value);
                subscriber.a();
                return el.a();
            }
        });
    }

    public dn c(final et action) {
        return new dn(new du() {
            public eb a(final dv subscriber) {
                return work.a(new dv() {
                    public void a(Object value) {
                        try {
                            action.a(value);
                        } catch (RuntimeException e) {
                            subscriber.a(e);
                            return;
                        }
                        subscriber.a(value);
                    }

                    public void a(Throwable error) {
                        subscriber.a(error);
                    }

                    public void a() {
                        subscriber.a();
                    }
                });
            }
        });
    }

    public eb b(dv subscriber) {
        return work.a(subscriber);
    }

    public Blocking e() {
        return new Blocking();
    }

    public final class Blocking {

        /** The first value; an error is thrown as a RuntimeException. */
        public Object b() {
            final Object[] first = new Object[1];
            final Throwable[] failure = new Throwable[1];
            work.a(new dv() {
                boolean seen;

                public void a(Object value) {
                    if (!seen) {
                        seen = true;
                        first[0] = value;
                    }
                }

                public void a(Throwable error) {
                    failure[0] = error;
                }

                public void a() {
                }
            });
            if (failure[0] != null)
                throw new RuntimeException(failure[0]);
            return first[0];
        }
    }
}
