package com.custom.lwp.caribbeanswimpool;

public final class R {
    public static final class array {
        public static final int size_names=0x7f040000;
        public static final int size_values=0x7f040001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int n01=0x7f020001;
        public static final int n02=0x7f020002;
        public static final int n03=0x7f020003;
        public static final int n04=0x7f020004;
        public static final int n05=0x7f020005;
        public static final int n06=0x7f020006;
        public static final int n07=0x7f020007;
        public static final int n08=0x7f020008;
        public static final int n09=0x7f020009;
        public static final int n10=0x7f02000a;
        public static final int n100=0x7f020064;
        public static final int n11=0x7f02000b;
        public static final int n12=0x7f02000c;
        public static final int n13=0x7f02000d;
        public static final int n14=0x7f02000e;
        public static final int n15=0x7f02000f;
        public static final int n16=0x7f020010;
        public static final int n17=0x7f020011;
        public static final int n18=0x7f020012;
        public static final int n19=0x7f020013;
        public static final int n20=0x7f020014;
        public static final int n21=0x7f020015;
        public static final int n22=0x7f020016;
        public static final int n23=0x7f020017;
        public static final int n24=0x7f020018;
        public static final int n25=0x7f020019;
        public static final int n26=0x7f02001a;
        public static final int n27=0x7f02001b;
        public static final int n28=0x7f02001c;
        public static final int n29=0x7f02001d;
        public static final int n30=0x7f02001e;
        public static final int n31=0x7f02001f;
        public static final int n32=0x7f020020;
        public static final int n33=0x7f020021;
        public static final int n34=0x7f020022;
        public static final int n35=0x7f020023;
        public static final int n36=0x7f020024;
        public static final int n37=0x7f020025;
        public static final int n38=0x7f020026;
        public static final int n39=0x7f020027;
        public static final int n40=0x7f020028;
        public static final int n41=0x7f020029;
        public static final int n42=0x7f02002a;
        public static final int n43=0x7f02002b;
        public static final int n44=0x7f02002c;
        public static final int n45=0x7f02002d;
        public static final int n46=0x7f02002e;
        public static final int n47=0x7f02002f;
        public static final int n48=0x7f020030;
        public static final int n49=0x7f020031;
        public static final int n50=0x7f020032;
        public static final int n51=0x7f020033;
        public static final int n52=0x7f020034;
        public static final int n53=0x7f020035;
        public static final int n54=0x7f020036;
        public static final int n55=0x7f020037;
        public static final int n56=0x7f020038;
        public static final int n57=0x7f020039;
        public static final int n58=0x7f02003a;
        public static final int n59=0x7f02003b;
        public static final int n60=0x7f02003c;
        public static final int n61=0x7f02003d;
        public static final int n62=0x7f02003e;
        public static final int n63=0x7f02003f;
        public static final int n64=0x7f020040;
        public static final int n65=0x7f020041;
        public static final int n66=0x7f020042;
        public static final int n67=0x7f020043;
        public static final int n68=0x7f020044;
        public static final int n69=0x7f020045;
        public static final int n70=0x7f020046;
        public static final int n71=0x7f020047;
        public static final int n72=0x7f020048;
        public static final int n73=0x7f020049;
        public static final int n74=0x7f02004a;
        public static final int n75=0x7f02004b;
        public static final int n76=0x7f02004c;
        public static final int n77=0x7f02004d;
        public static final int n78=0x7f02004e;
        public static final int n79=0x7f02004f;
        public static final int n80=0x7f020050;
        public static final int n81=0x7f020051;
        public static final int n82=0x7f020052;
        public static final int n83=0x7f020053;
        public static final int n84=0x7f020054;
        public static final int n85=0x7f020055;
        public static final int n86=0x7f020056;
        public static final int n87=0x7f020057;
        public static final int n88=0x7f020058;
        public static final int n89=0x7f020059;
        public static final int n90=0x7f02005a;
        public static final int n91=0x7f02005b;
        public static final int n92=0x7f02005c;
        public static final int n93=0x7f02005d;
        public static final int n94=0x7f02005e;
        public static final int n95=0x7f02005f;
        public static final int n96=0x7f020060;
        public static final int n97=0x7f020061;
        public static final int n98=0x7f020062;
        public static final int n99=0x7f020063;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int description=0x7f050002;
        public static final int preference_fps_summary=0x7f050004;
        public static final int preference_fps_title=0x7f050003;
        public static final int preference_size_summary=0x7f050006;
        public static final int preference_size_title=0x7f050005;
        public static final int settings_title=0x7f050001;
    }
    public static final class xml {
        public static final int settings=0x7f030000;
        public static final int wallpaper=0x7f030001;
    }
}
