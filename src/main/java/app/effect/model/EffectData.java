package app.effect.model;

/** Effects the camera can put on the preview. */
public class EffectData {
    /** One effect pack: its id, name, kind and the file it comes from. */
    public static class EffectConfig {
        public String id;
        public String name;
        public int type;
        public String fileName;

        public EffectConfig(String id, String name, int type, String fileName) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.fileName = fileName;
        }
    }
}
