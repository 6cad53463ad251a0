/* Stand-in for libgnustl_shared.so, libfmodex.so and libfmodevent.so: empty libraries that load. */
