/*
 * Message class with one shared default instance, registered with tc7 at class load; newBuilder
 * and the r dispatcher both start from that instance. The static setters write a field and set its
 * presence bit in bitField.
 */
package unnamed;

public final class SettingsProto extends tc7 implements qh7 {
   private static final SettingsProto DEFAULT_INSTANCE = new SettingsProto();
   private of7 config;
   private int bitField;
   private l87 payload;
   private String label;
   private float step;
   private float ratio;
   private int mode;
   private int maxCount;
   private cp7 extra;
   private int depth;
   private int width;
   private int level;

   static {
      tc7.n(SettingsProto.class, DEFAULT_INSTANCE);
   }

   /**
    * These defaults, such as maxCount 10, ratio 0.5 and width 320, apply to every new instance,
    * including DEFAULT_INSTANCE.
    */
   public SettingsProto() {
      this.label = "";
      this.payload = l87.b;
      this.maxCount = 10;
      this.ratio = 0.5F;
      this.step = 0.05F;
      this.mode = 1;
      this.width = 320;
      this.depth = 4;
      this.level = 2;
   }

   public static nn7 newBuilder() {
      return (nn7)DEFAULT_INSTANCE.i();
   }

   public static void setConfig(SettingsProto message, of7 config) {
      message.config = config;
      // Bit 32 marks config as set; setPayload uses bit 2 instead.
      message.bitField |= 32;
   }

   public static void setPayload(SettingsProto message, l87 payload) {
      // getClass throws NullPointerException for a null payload before bitField changes.
      payload.getClass();
      message.bitField |= 2;
      message.payload = payload;
   }

   // dispatches on the requested message operation
   @Override
   public final Object r(int method, tc7 other) {
      // Codes are shifted down by one: 1 gives byte 1, 3 a zi7 over the default instance, 4 a new
      // instance, 5 a builder, 6 the default instance, and 2 or any other code gives null.
      switch(method - 1) {
      case 0:
         byte initialized = 1;
         return Byte.valueOf(initialized);
      case 1:
      default:
         return null;
      case 2:
         Object[] fieldInfo = new Object[]{"", "", "", "", "", "", "", "", "", "", "", ""};
         return new zi7(DEFAULT_INSTANCE, "", fieldInfo);
      case 3:
         return new SettingsProto();
      case 4:
         return new nn7(DEFAULT_INSTANCE);
      case 5:
         return DEFAULT_INSTANCE;
      }
   }
}
