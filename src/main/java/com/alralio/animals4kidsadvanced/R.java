package com.alralio.animals4kidsadvanced;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int animal_burro=0x7f020000;
        public static final int animal_cerdo=0x7f020001;
        public static final int animal_gallina=0x7f020002;
        public static final int animal_gato=0x7f020003;
        public static final int animal_leon=0x7f020004;
        public static final int animal_mono=0x7f020005;
        public static final int animal_oveja=0x7f020006;
        public static final int animal_pato=0x7f020007;
        public static final int animal_perro=0x7f020008;
        public static final int animal_pez=0x7f020009;
        public static final int animal_rana=0x7f02000a;
        public static final int animal_vaca=0x7f02000b;
        public static final int boton_1=0x7f02000c;
        public static final int boton_2=0x7f02000d;
        public static final int boton_3=0x7f02000e;
        public static final int button_back=0x7f02000f;
        public static final int cl0=0x7f020010;
        public static final int cl1=0x7f020011;
        public static final int cl2=0x7f020012;
        public static final int cl3=0x7f020013;
        public static final int cl4=0x7f020014;
        public static final int cl5=0x7f020015;
        public static final int fondo=0x7f020016;
        public static final int fondo_1=0x7f020017;
        public static final int fuente_0=0x7f020018;
        public static final int fuente_1=0x7f020019;
        public static final int fuente_2=0x7f02001a;
        public static final int fuente_3=0x7f02001b;
        public static final int fuente_4=0x7f02001c;
        public static final int fuente_5=0x7f02001d;
        public static final int fuente_6=0x7f02001e;
        public static final int fuente_7=0x7f02001f;
        public static final int fuente_8=0x7f020020;
        public static final int fuente_9=0x7f020021;
        public static final int fuente_a=0x7f020022;
        public static final int fuente_b=0x7f020023;
        public static final int fuente_c=0x7f020024;
        public static final int fuente_d=0x7f020025;
        public static final int fuente_e=0x7f020026;
        public static final int fuente_f=0x7f020027;
        public static final int fuente_g=0x7f020028;
        public static final int fuente_h=0x7f020029;
        public static final int fuente_i=0x7f02002a;
        public static final int fuente_j=0x7f02002b;
        public static final int fuente_k=0x7f02002c;
        public static final int fuente_l=0x7f02002d;
        public static final int fuente_m=0x7f02002e;
        public static final int fuente_n=0x7f02002f;
        public static final int fuente_nn=0x7f020030;
        public static final int fuente_o=0x7f020031;
        public static final int fuente_p=0x7f020032;
        public static final int fuente_q=0x7f020033;
        public static final int fuente_r=0x7f020034;
        public static final int fuente_s=0x7f020035;
        public static final int fuente_t=0x7f020036;
        public static final int fuente_u=0x7f020037;
        public static final int fuente_v=0x7f020038;
        public static final int fuente_w=0x7f020039;
        public static final int fuente_x=0x7f02003a;
        public static final int fuente_y=0x7f02003b;
        public static final int fuente_z=0x7f02003c;
        public static final int icon=0x7f02003d;
        public static final int icon_es=0x7f02003e;
        public static final int icono_altavoz_click=0x7f02003f;
        public static final int icono_altavoz_over=0x7f020040;
        public static final int icono_estrella=0x7f020041;
        public static final int letra_a=0x7f020042;
        public static final int letra_b=0x7f020043;
        public static final int letra_c=0x7f020044;
        public static final int letra_d=0x7f020045;
        public static final int letra_e=0x7f020046;
        public static final int letra_f=0x7f020047;
        public static final int letra_g=0x7f020048;
        public static final int letra_h=0x7f020049;
        public static final int letra_i=0x7f02004a;
        public static final int letra_j=0x7f02004b;
        public static final int letra_k=0x7f02004c;
        public static final int letra_l=0x7f02004d;
        public static final int letra_m=0x7f02004e;
        public static final int letra_n=0x7f02004f;
        public static final int letra_o=0x7f020050;
        public static final int letra_p=0x7f020051;
        public static final int letra_q=0x7f020052;
        public static final int letra_r=0x7f020053;
        public static final int letra_s=0x7f020054;
        public static final int letra_t=0x7f020055;
        public static final int letra_u=0x7f020056;
        public static final int letra_v=0x7f020057;
        public static final int letra_w=0x7f020058;
        public static final int letra_x=0x7f020059;
        public static final int letra_y=0x7f02005a;
        public static final int letra_z=0x7f02005b;
        public static final int menu_1_0=0x7f02005c;
        public static final int menu_1_1=0x7f02005d;
        public static final int menu_2_0=0x7f02005e;
        public static final int menu_2_1=0x7f02005f;
        public static final int menu_3_0=0x7f020060;
        public static final int menu_3_1=0x7f020061;
        public static final int spinner=0x7f020062;
    }
    public static final class id {
        public static final int boton_1=0x7f050001;
        public static final int boton_2=0x7f050002;
        public static final int mainLayout=0x7f050000;
        public static final int progressBar1=0x7f050004;
        public static final int webView1=0x7f050003;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int webviews=0x7f030001;
    }
    public static final class raw {
        public static final int sound_caballo=0x7f040000;
        public static final int sound_cerdo=0x7f040001;
        public static final int sound_gallina=0x7f040002;
        public static final int sound_gallo=0x7f040003;
        public static final int sound_gato=0x7f040004;
        public static final int sound_oveja=0x7f040005;
        public static final int sound_pato=0x7f040006;
        public static final int sound_perro=0x7f040007;
        public static final int sound_rana=0x7f040008;
        public static final int sound_tigre=0x7f040009;
        public static final int sound_vaca=0x7f04000a;
        public static final int sound_varios=0x7f04000b;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int hello=0x7f060000;
    }
}
