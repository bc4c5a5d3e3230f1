package app.firetv;

import cg.o_2;
import cg.s_2;

import zd.d0_2;

public interface RokuService {
    @o_2("/keydown/{key}")
    abstract bg.b_2<d0_2> keyDown(@s_2("key") String key);

    @o_2("/keyup/{key}")
    abstract bg.b_2<d0_2> keyUp(@s_2("key") String key);

    @o_2("/keypress/{key}")
    abstract bg.b_2<d0_2> keyPress(@s_2("key") String key);

    @o_2("/launch/{id}")
    abstract bg.b_2<d0_2> launchApp(@s_2("id") String id);
}
